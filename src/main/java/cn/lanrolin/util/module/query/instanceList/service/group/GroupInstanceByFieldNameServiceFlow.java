/*
 * Groups the instances kept by the filter flow by the value of the single field in "fieldName".
 * The grouping map is returned as "fieldInstanceListMap", with each list in encounter order.
 */
package cn.lanrolin.util.module.query.instanceList.service.group;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.module.query.instanceList.service.FilterInstanceListServiceFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据指定字段分组实例列表服务流程
 */
public class GroupInstanceByFieldNameServiceFlow<P,T> implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new FilterInstanceListServiceFlow());
        List<T> filterInstanceList = flowContext.getData("filterInstanceList",List.class);
        String fieldName = flowContext.checkData("fieldName", String.class);
        // Only a null list returns early; an empty list yields an empty map.
        if(null==filterInstanceList){
            return;
        }
        Map<P, List<T>> fieldInstanceListMap = new HashMap<>();
        for(T instance:filterInstanceList){
            // The cast to P is unchecked. Instances without the field share one null-key group,
            // since HashMap allows a null key.
            P fieldValue = (P) QueryInstance.newQuery(instance).execute().getSingleFieldValue(fieldName);
            if(!fieldInstanceListMap.containsKey(fieldValue)){
                fieldInstanceListMap.put(fieldValue,new ArrayList<>());
            }
            fieldInstanceListMap.get(fieldValue).add(instance);
        }
        flowContext.putReturnData("fieldInstanceListMap", fieldInstanceListMap);
    }

    @Override
    public String name() {
        return "根据指定字段分组实例列表服务流程";
    }
}
