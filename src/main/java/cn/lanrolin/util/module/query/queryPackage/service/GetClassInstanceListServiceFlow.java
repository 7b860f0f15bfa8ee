/*
 * Runs the class-list flow, then creates one instance per resulting class through its public
 * no-argument constructor and collects the instances as instanceList.
 */
package cn.lanrolin.util.module.query.queryPackage.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class GetClassInstanceListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new GetClassListServiceFlow());

        List instanceList = new ArrayList();
        // The list is registered before the emptiness check, so an empty instanceList is already
        // in the context when the class list is empty.
        flowContext.putTemporaryData("instanceList", instanceList);
        List<Class> classList = flowContext.getData("classList", List.class);
        if(null==classList || classList.isEmpty()){
            flowContext.brokenCurrentFlow("类列表为空");
        }
        for(Class clazz:classList){
            // Interfaces, abstract classes, classes without a public no-argument constructor, and
            // constructors that throw are all skipped.
            try {
                Constructor constructor = clazz.getConstructor();
                Object instance = constructor.newInstance();
                instanceList.add(instance);
            } catch (Exception e) {
                //类没有公共的无参构造器直接跳过
            }
        }
    }

    @Override
    public String name() {
        return "获取所有类实例列表服务流程";
    }
}
