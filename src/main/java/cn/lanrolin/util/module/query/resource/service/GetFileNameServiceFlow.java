/*
 * Finds the resource's file name after the URL lookup. getFromFile takes it from a 'file' entry,
 * which is set when the path exists on disk. getFromJar cuts it from the URL path after
 * SetUrlFileFlow. Both helpers store 'fileName' and call brokenCurrentFlow.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.resource.flow.SetUrlFileFlow;

import java.io.File;

/**
 * 获取资源文件名称服务流程
 */
public class GetFileNameServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetResourceAsURLServiceFlow());
        //从文件获取文件名
        getFromFile(flowContext);
        //从jar包中获取文件名
        getFromJar(flowContext);
    }

    @Override
    public String name() {
        return "获取资源文件名称服务流程";
    }

    private void getFromFile(FlowContext flowContext){
        File file = (File) flowContext.getData("file");
        if(null == file){
            return;
        }
        String fileName = file.getName();
        flowContext.putReturnData("fileName",fileName);
        flowContext.brokenCurrentFlow("从文件获取");
    }

    private void getFromJar(FlowContext flowContext){
        flowContext.executeFlowList(new SetUrlFileFlow());
        String urlFile = (String) flowContext.checkData("urlFile");
        // Keeps the text after the last '/', so 'conf/app.json' gives 'app.json'; with no '/' the
        // index is -1, and +1 keeps the whole string.
        String fileName = urlFile.substring(urlFile.lastIndexOf("/")+1);
        flowContext.putReturnData("fileName",fileName);
        flowContext.brokenCurrentFlow("从jar文件获取");
    }
}
