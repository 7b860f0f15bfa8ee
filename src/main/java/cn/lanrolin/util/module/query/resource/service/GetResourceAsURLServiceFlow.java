/*
 * Resolves ResourceQueryOption.path to a URL, first as a file-system path and then as a classpath
 * resource of the thread's context class loader. It stores 'url' and, for disk files, also 'file'.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.resource.domain.ResourceQueryOption;

import java.io.File;
import java.net.URL;

/**
 * 获取资源文件并返回URL对象服务流程
 */
public class GetResourceAsURLServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        ResourceQueryOption resourceQueryOption = flowContext.checkInstanceData(ResourceQueryOption.class);
        File file = new File(resourceQueryOption.path);
        // A disk file takes priority, so a path that exists relative to the working directory
        // shadows a classpath resource of the same name.
        if(file.exists()){
            URL url = file.toURI().toURL();
            flowContext.putTemporaryData("file",file);
            flowContext.putTemporaryData("url",url);
        }else{
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            URL url = classLoader.getResource(resourceQueryOption.path);
            if(null!=url){
                flowContext.putTemporaryData("url", url);
            }
        }
        URL url = flowContext.getData("url", URL.class);
        if(null==url){
            // When nothing was found, checkExist set to true throws with the option's name and
            // path; set to false, it calls broken instead of failing.
            if(resourceQueryOption.checkExist){
                throw new IllegalArgumentException("["+resourceQueryOption.name+"]不存在!资源路径:"+resourceQueryOption.path);
            }else{
                flowContext.broken("资源文件不存在");
            }
        }
    }

    @Override
    public String name() {
        return "获取资源文件并返回URL对象服务流程";
    }
}
