/*
 * Resolves the resource to a URL, opens it and returns the open stream under 'inputStream'.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.io.InputStream;
import java.net.URL;

/**
 * 打开并转换成输入流服务流程
 */
public class GetAsInputStreamServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetResourceAsURLServiceFlow());
        URL url = flowContext.checkData("url",URL.class);
        // The stream is not closed here, so whoever takes 'inputStream' from the context owns
        // closing it.
        InputStream inputStream = url.openStream();
        flowContext.putReturnData("inputStream",inputStream);
    }

    @Override
    public String name() {
        return "打开并转换成输入流服务流程";
    }
}
