/*
 * Resolves the query's resource to a URL through GetResourceAsURLServiceFlow, then streams its
 * bytes into the file named by 'targetFilePath'.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 复制到指定文件服务流程
 */
public class CopyToFileServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetResourceAsURLServiceFlow());
        URL url = flowContext.checkData("url",URL.class);
        String targetFilePath = flowContext.checkData("targetFilePath",String.class);
        File targetFile = new File(targetFilePath);
        // Try-with-resources closes the input stream. REPLACE_EXISTING overwrites an existing
        // target, and Files.copy does not create missing parent directories.
        try(InputStream inputStream = url.openStream()){
            Files.copy(inputStream,targetFile.toPath(),StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Override
    public String name() {
        return "复制到指定文件服务流程";
    }
}
