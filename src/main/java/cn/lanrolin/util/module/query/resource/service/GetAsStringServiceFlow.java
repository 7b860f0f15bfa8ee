/*
 * Reads the whole resource behind the resolved URL into memory and returns it as a UTF-8 'content'
 * string.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 读取资源并返回字符串服务流程
 */
public class GetAsStringServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetResourceAsURLServiceFlow());
        URL url = flowContext.checkData("url",URL.class);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try(InputStream inputStream = url.openStream()){
            // Copies in chunks of up to 8096 bytes until read returns -1; the stream is closed on
            // exit even if a read fails.
            byte[] buffer = new byte[8096];
            int n = 0;
            while (-1 != (n = inputStream.read(buffer))) {
                baos.write(buffer, 0, n);
            }
        }
        byte[] bytes = baos.toByteArray();
        // Bytes are decoded only after all of them are collected, so a multi-byte character split
        // across two chunks still decodes correctly.
        String content = new String(bytes, StandardCharsets.UTF_8);
        flowContext.putReturnData("content",content);
    }

    @Override
    public String name() {
        return "读取资源并返回字符串";
    }
}
