/*
 * Converts the resource's JSON object, produced by GetAsJSONObjectServiceFlow under 'jsonObject',
 * into an instance of the class stored under 'clazz' and returns it as 'instance'.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONObject;

/**
 * JSONObject对象转换为实例服务流程
 */
public class GetAsInstanceServiceFlow<T> implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetAsJSONObjectServiceFlow());
        JSONObject jsonObject = flowContext.checkData("jsonObject",JSONObject.class);

        // The cast is unchecked, so the caller must supply a Class under 'clazz' that matches T.
        Class<T> clazz = (Class<T>) flowContext.checkData("clazz");

        T instance = jsonObject.toJavaObject(clazz);
        flowContext.putReturnData("instance",instance);
    }

    @Override
    public String name() {
        return "JSONObject对象转换为实例服务流程";
    }
}
