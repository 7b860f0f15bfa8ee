/*
 * Gives read, copy and walk operations on one resource described by the ResourceQueryOption that
 * QueryResource builds. It can return the resource's path, file name, URL, file, text, JSON,
 * mapped instances or input stream. The option lives only as context instance data of a QuickFlow
 * owned by this response, and every operation here runs on that one QuickFlow. Operations that
 * need an argument put it into the flow as temporary data under a fixed key before executing.
 */
package cn.lanrolin.util.domain.query.resource;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.resource.domain.ResourceQueryOption;
import cn.lanrolin.util.module.query.resource.service.CopyToFileServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetAsInputStreamServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetAsInstanceListServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetAsInstanceServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetAsJSONArrayServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetAsJSONObjectServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetAsStringServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetFileNameServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetResourceAsFileServiceFlow;
import cn.lanrolin.util.module.query.resource.service.GetResourceAsURLServiceFlow;
import cn.lanrolin.util.module.query.resource.service.WalkResourceServiceFlow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Each method runs one flow on this response's QuickFlow and reads its result from the returned
 * context by a fixed key.
 */
public class QueryResourceResponse {
    /**
     * Each response has its own QuickFlow; the query option travels as its context data, not as a
     * field.
     */
    private QuickFlow resourceQuickFlow = QuickFlowBuilder.newInstance();

    /**
     * getPath depends on this call, because it reads the option back from the context instead of
     * from a field.
     */
    public QueryResourceResponse(ResourceQueryOption resourceQueryOption) {
        resourceQuickFlow.putContextInstanceData(resourceQueryOption);
    }

    /**
     * 获取资源路径
     * @return 资源路径
     */
    public String getPath(){
        // No flow runs here. The value is the path field of the option that QueryResource.newQuery
        // filled in, so it can be null if null was passed there.
        ResourceQueryOption resourceQueryOption = resourceQuickFlow.getContextInstanceData(ResourceQueryOption.class);
        return resourceQueryOption.path;
    }

    /**
     * 获取文件名
     * @return 文件名
     */
    public String getFileName(){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetFileNameServiceFlow()).execute();
        // The result is read with checkData, as in getAsFile, while the other results in this
        // class use getData.
        String fileName = flowContext.checkData("fileName",String.class);
        return fileName;
    }

    /**
     * 获取资源
     * @return url地址
     */
    public URL getAsURL(){
        // Like getAsFile, this runs its flow through executeFlowList instead of
        // startFlow(...).execute().
        FlowContext flowContext = resourceQuickFlow.executeFlowList(new GetResourceAsURLServiceFlow());
        URL url = flowContext.getData("url",URL.class);
        return url;
    }

    /**
     * 获取资源文件
     * @return 文件
     */
    public File getAsFile(){
        FlowContext flowContext = resourceQuickFlow.executeFlowList(new GetResourceAsFileServiceFlow());
        File file = flowContext.checkData("file",File.class);
        return file;
    }

    /**
     * 获取资源文本
     * @return 文本
     */
    public String getAsString(){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetAsStringServiceFlow()).execute();
        String content = flowContext.getData("content",String.class);
        return content;
    }

    /**
     * 获取文本为JSON对象
     * @return JSON对象
     */
    public JSONObject getAsJSONObject(){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetAsJSONObjectServiceFlow()).execute();
        JSONObject jsonObject = flowContext.getData("jsonObject",JSONObject.class);
        return jsonObject;
    }

    /**
     * 获取文本为JSON数组
     * @return JSON数组
     */
    public JSONArray getAsJSONArray(){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetAsJSONArrayServiceFlow()).execute();
        JSONArray jsonArray = flowContext.getData("jsonArray",JSONArray.class);
        return jsonArray;
    }

    /**
     * 获取单个指定类型实例对象
     * @param clazz 类
     * @return 实例
     */
    public <T> T getAsInstance(Class<T> clazz){
        // The target class is passed as temporary data under the key clazz, so each call supplies
        // its own class rather than storing one in the shared option.
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetAsInstanceServiceFlow())
                .putTemporaryData("clazz",clazz)
                .execute();
        // getData without a type yields an Object, so the cast to T is unchecked because of
        // erasure. A mismatched type surfaces only where the caller uses the result, not here.
        T instance = (T) flowContext.getData("instance");
        return instance;
    }

    /**
     * 获取指定类型实例对象列表
     * @param clazz 类
     * @return 实例列表
     */
    public <T> List<T> getAsInstanceList(Class<T> clazz){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetAsInstanceListServiceFlow())
                .putTemporaryData("clazz",clazz)
                .execute();
        // The raw List under the key instanceList is handed back as List<T> unchecked, so element
        // types are not verified here.
        List<T> instanceList = flowContext.getData("instanceList",List.class);
        return instanceList;
    }

    /**
     * 获取输入流
     * @return 输入流
     */
    public InputStream getAsInputStream() {
        // The stream goes straight to the caller, and nothing in this class closes it.
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetAsInputStreamServiceFlow()).execute();
        InputStream inputStream = flowContext.getData("inputStream",InputStream.class);
        return inputStream;
    }

    /**
     * 将资源文件复制到目标位置
     * @param targetFilePath 目标文件路径
     * @return 查询资源响应
     */
    public QueryResourceResponse copyToFile(String targetFilePath){
        // The target path travels as temporary data under the key targetFilePath. The resulting
        // context is not read, and returning this lets further calls chain on the same response.
        resourceQuickFlow.startFlow(new CopyToFileServiceFlow())
                .putTemporaryData("targetFilePath",targetFilePath)
                .execute();
        return this;
    }

    /**遍历读取资源文件*/
    public QueryResourceResponse walkResource() {
        // Nothing is read back from the context. The filter and single-file handler set through
        // QueryResource sit in the option held by this response's context, and this response is
        // returned for chaining.
        resourceQuickFlow.startFlow(new WalkResourceServiceFlow()).execute();
        return this;
    }
}
