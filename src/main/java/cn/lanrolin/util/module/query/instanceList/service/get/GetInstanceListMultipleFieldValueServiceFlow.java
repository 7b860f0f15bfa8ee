/*
 * Builds a list of combined field values, one per instance that survives the shared filter flow.
 * The filtered instances are read from the context, each is queried for the fields named in
 * "fieldNames" using the option's separator, and the non-null results are collected, skipping
 * repeats when distinct is set. The list is returned as "fieldValueList".
 */
package cn.lanrolin.util.module.query.instanceList.service.get;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;
import cn.lanrolin.util.module.query.instanceList.service.FilterInstanceListServiceFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取实例列表多个字段值列表服务流程
 */
public class GetInstanceListMultipleFieldValueServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new FilterInstanceListServiceFlow());
        InstanceListQueryOption instanceListQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        // A null list ends the flow with no return data, but an empty list goes on and returns an
        // empty "fieldValueList".
        List filterInstanceList = flowContext.getData("filterInstanceList", List.class);
        String[] fieldNames = flowContext.checkData("fieldNames", String[].class);
        if(null==filterInstanceList){
            return;
        }
        List fieldValueList = new ArrayList();
        for(Object filterInstance:filterInstanceList){
            Object fieldValue = QueryInstance.newQuery(filterInstance).fieldSeparator(instanceListQueryOption.fieldSeparator).execute().getMultipleFieldValue(fieldNames);
            if(null==fieldValue){
                continue;
            }
            // The contains check scans the whole list, so with distinct on, values A, B, A give
            // [A, B].
            if(instanceListQueryOption.distinct&&fieldValueList.contains(fieldValue)){
                continue;
            }
            fieldValueList.add(fieldValue);
        }
        flowContext.putReturnData("fieldValueList", fieldValueList);
    }

    @Override
    public String name() {
        return "获取实例列表多个字段值列表服务流程";
    }
}
