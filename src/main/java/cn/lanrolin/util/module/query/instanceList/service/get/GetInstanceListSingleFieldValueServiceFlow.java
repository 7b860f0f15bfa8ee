/*
 * Returns the non-null values of one named field, read from each instance kept by the filter flow,
 * as "fieldValueList". When the option's distinct flag is set, repeated values are dropped.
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
 * 获取实例列表单个字段值列表服务流程
 * <p>具体选项请参考{@link InstanceListQueryOption}</p>
 */
public class GetInstanceListSingleFieldValueServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new FilterInstanceListServiceFlow());
        InstanceListQueryOption instanceListQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        List filterInstanceList = flowContext.getData("filterInstanceList", List.class);
        String fieldName = flowContext.checkData("fieldName", String.class);
        // Unlike the multiple-field flow, an empty list also returns early, so no "fieldValueList"
        // is put for it.
        if(null==filterInstanceList||filterInstanceList.isEmpty()){
            return;
        }
        List fieldValueList = new ArrayList();
        for(Object filterInstance:filterInstanceList){
            // No field separator is passed here, because only one field is read.
            Object fieldValue = QueryInstance.newQuery(filterInstance).execute().getSingleFieldValue(fieldName);
            if(null==fieldValue){
                continue;
            }
            // Equality goes through equals(), so with distinct set, values 1, 2, 1 give [1, 2],
            // kept in first-seen order.
            if(instanceListQueryOption.distinct&&fieldValueList.contains(fieldValue)){
                continue;
            }
            fieldValueList.add(fieldValue);
        }
        flowContext.putReturnData("fieldValueList", fieldValueList);
    }

    @Override
    public String name() {
        return "获取实例列表单个字段值列表";
    }
}
