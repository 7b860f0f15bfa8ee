/*
 * Takes the path part of the context's 'url', percent-decodes it as UTF-8 and stores it as
 * temporary 'urlFile'.
 */
package cn.lanrolin.util.module.query.resource.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.net.URL;
import java.net.URLDecoder;

/**
 * 设置URL的file属性
 */
public class SetUrlFileFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        URL url = flowContext.checkData("url", URL.class);
        String urlFile = url.getFile();
        if(urlFile.contains("%")){
            urlFile = URLDecoder.decode(urlFile,"utf-8");
        }
        if(urlFile.contains("!")){
            // For a jar URL such as file:/a.jar!/conf/x.json, lastIndexOf finds the last '!' and
            // +2 skips it and the following '/', leaving 'conf/x.json'.
            urlFile = urlFile.substring(urlFile.lastIndexOf("!")+2);
        }
        flowContext.putTemporaryData("urlFile",urlFile);
    }

    @Override
    public String name() {
        return "设置url的file属性";
    }
}
