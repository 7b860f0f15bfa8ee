/*
 * Runs FilterJSONArrayServiceFlow, then groups the remaining objects by the string value of the
 * field named in "fieldName". The groups are returned as "fieldJSONArrayMap", each key pointing to
 * a JSONArray of the matching objects.
 */
package cn.lanrolin.util.module.query.jsonarray.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**根据单个字段分组流程模板*/
public class GroupByFieldNameServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new FilterJSONArrayServiceFlow());
        JSONArray filterArray = flowContext.checkData("filterArray", JSONArray.class);
        String fieldName = flowContext.checkData("fieldName", String.class);
        JSONObject fieldJSONArrayMap = new JSONObject();
        for(int i=0;i<filterArray.size();i++){
            JSONObject object = filterArray.getJSONObject(i);
            // getString turns the value into text, so 1 and "1" share a group, while a missing
            // field gives a null key.
            String fieldValue = object.getString(fieldName);
            if(!fieldJSONArrayMap.containsKey(fieldValue)){
                fieldJSONArrayMap.put(fieldValue , new JSONArray());
            }
            // Objects go into their group in filtered order, so any sorting done by the filter is
            // kept within each group.
            fieldJSONArrayMap.getJSONArray(fieldValue).add(object);
        }
        flowContext.putReturnData("fieldJSONArrayMap", fieldJSONArrayMap);
    }

    @Override
    public String name() {
        return "根据JSON数组指定字段分组服务流程";
    }
}
