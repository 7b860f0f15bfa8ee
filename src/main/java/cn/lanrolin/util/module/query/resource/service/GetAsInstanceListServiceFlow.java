/*
 * Builds a typed list from the resource's JSON array: GetAsJSONArrayServiceFlow supplies
 * 'jsonArray', and each element is converted to the class stored under 'clazz'.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * JSONArray对象转换为实例列表服务流程
 */
public class GetAsInstanceListServiceFlow<T> implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetAsJSONArrayServiceFlow());
        JSONArray jsonarray = flowContext.checkData("jsonArray",JSONArray.class);

        // The cast is unchecked, so the caller must put a Class object under 'clazz' that matches
        // T.
        Class<T> clazz = (Class<T>) flowContext.checkData("clazz");
        List<T> instanceList = jsonarray.toJavaList(clazz);
        flowContext.putReturnData("instanceList", instanceList);
    }

    @Override
    public String name() {
        return "JSONArray对象转换为实例列表服务流程";
    }
}
