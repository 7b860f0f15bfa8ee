/*
 * Groups the instances kept by the filter flow by a combined value of the fields in
 * "fieldNameArray". The value is built with the option's separator and cast to String. Each group
 * is a list in encounter order, and the map is returned as "fieldInstanceListMap".
 */
package cn.lanrolin.util.module.query.instanceList.service.group;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;
import cn.lanrolin.util.module.query.instanceList.service.FilterInstanceListServiceFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据指定字段数组分组实例列表服务流程
 */
public class GroupInstanceByFieldNameArrayServiceFlow<T> implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new FilterInstanceListServiceFlow());
        List<T> filterInstanceList = flowContext.getData("filterInstanceList",List.class);
        String[] fieldNameArray = flowContext.checkData("fieldNameArray",String[].class);
        InstanceListQueryOption instanceListQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        // A null or empty list returns early, so no map is put in the context.
        if(null==filterInstanceList||filterInstanceList.isEmpty()){
            return;
        }
        Map<String, List<T>> fieldInstanceListMap = new HashMap<>();
        for(T instance:filterInstanceList){
            // The result is cast to String, so the combined value must be a String or null; a null
            // value becomes a HashMap null key.
            String fieldValue = (String) QueryInstance.newQuery(instance).fieldSeparator(instanceListQueryOption.fieldSeparator).execute().getMultipleFieldValue(fieldNameArray);
            // Instances with combined values "x_1", "x_2", "x_1" give {"x_1": [first, third],
            // "x_2": [second]}.
            if(!fieldInstanceListMap.containsKey(fieldValue)){
                fieldInstanceListMap.put(fieldValue,new ArrayList<>());
            }
            fieldInstanceListMap.get(fieldValue).add(instance);
        }
        flowContext.putReturnData("fieldInstanceListMap", fieldInstanceListMap);
    }

    @Override
    public String name() {
        return "根据指定字段数组分组实例列表服务流程";
    }
}
