/*
 * Reads the resource as UTF-8 text through GetAsStringServiceFlow and parses it with fastjson into
 * a JSONObject returned as 'jsonObject'.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.net.URL;

/**
 * 解析文档内容为JSON对象服务流程
 */
public class GetAsJSONObjectServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetAsStringServiceFlow());
        // 'url' serves only the error message.
        URL url = flowContext.checkData("url",URL.class);
        String content = flowContext.checkData("content",String.class);
        JSONObject jsonObject;
        try{
            jsonObject = JSONObject.parseObject(content);
            flowContext.putReturnData("jsonObject",jsonObject);
        }catch(JSONException e){
            // A JSONException becomes IllegalArgumentException carrying both the resource URL and
            // the parser's message, so callers see which file failed and why.
            throw new IllegalArgumentException("解析内容为JSONObject异常!文件路径:"+url+",原因:"+e.getMessage());
        }
    }

    @Override
    public String name() {
        return "将字符串转化为JSONObject对象服务流程";
    }
}
