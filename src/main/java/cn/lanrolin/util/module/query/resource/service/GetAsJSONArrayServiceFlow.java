/*
 * Reads the resource as text via GetAsStringServiceFlow, parses it with fastjson as a JSON array
 * and returns it as 'jsonArray'.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.net.URL;

/**
 * 解析文档内容为JSON数组对象服务流程
 */
public class GetAsJSONArrayServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetAsStringServiceFlow());
        // 'url' is read only to name the resource in the error message.
        URL url = flowContext.checkData("url",URL.class);
        String content = flowContext.checkData("content",String.class);
        JSONArray jsonArray;
        try{
            jsonArray = JSONObject.parseArray(content);
            flowContext.putReturnData("jsonArray",jsonArray);
        }catch(JSONException e){
            throw new IllegalArgumentException("解析内容为JSONArray异常!文件路径:"+url);
        }
    }

    @Override
    public String name() {
        return "将字符串转化为JSONArray对象服务流程";
    }
}
