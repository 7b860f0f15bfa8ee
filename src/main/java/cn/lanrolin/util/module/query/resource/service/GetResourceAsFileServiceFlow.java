/*
 * Turns the resolved resource into a File stored as temporary 'file', reusing the one
 * GetResourceAsURLServiceFlow set when the path exists on disk.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 获取资源文件并返回File对象服务流程
 */
public class GetResourceAsFileServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetResourceAsURLServiceFlow());
        if(flowContext.containKey("file")){
            return;
        }
        URL url = flowContext.checkData("url",URL.class);
        String urlFile = url.getFile();
        // For a classpath URL, percent escapes are decoded as UTF-8, so '%20' in the path becomes
        // a space before the File is built.
        if(urlFile.contains("%")){
            urlFile = URLDecoder.decode(urlFile,"utf-8");
        }
        File file = new File(urlFile);
        flowContext.putTemporaryData("file",file);
    }

    @Override
    public String name() {
        return "获取资源文件并返回File对象服务流程";
    }
}
