/*
 * Runs the class-list flow and turns the surviving classes into their fully qualified names.
 */
package cn.lanrolin.util.module.query.queryPackage.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.ArrayList;
import java.util.List;

public class GetClassNameListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetClassListServiceFlow());
        List<Class> classList = flowContext.getData("classList", List.class);
        if(null==classList || classList.isEmpty()){
            flowContext.brokenCurrentFlow("类列表为空");
        }
        List classNameList = new ArrayList();
        for(Class clazz:classList){
            classNameList.add(clazz.getName());
        }
        // This is stored under classNameList, the same key that ConvertToClassListFlow reads. It
        // now holds only the names that loaded and passed the filter, in classList order.
        flowContext.putTemporaryData("classNameList",classNameList);
    }

    @Override
    public String name() {
        return "获取类名列表服务流程";
    }

}
