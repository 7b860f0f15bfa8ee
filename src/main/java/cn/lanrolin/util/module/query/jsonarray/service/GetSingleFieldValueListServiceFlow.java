/*
 * Runs FilterJSONArrayServiceFlow, then collects the value of the single field named by the
 * "fieldName" context entry from each remaining object. The values go into a list returned as
 * "fieldValueList", skipping nulls and, when the distinct option is set, repeats.
 */
package cn.lanrolin.util.module.query.jsonarray.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**获取单个字段值列表流程模板*/
public class GetSingleFieldValueListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new FilterJSONArrayServiceFlow());

        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = flowContext.checkData("filterArray", JSONArray.class);
        String fieldName = flowContext.checkData("fieldName", String.class);
        List fieldValueList = new ArrayList();
        for(int i=0;i<filterArray.size();i++){
            JSONObject object = filterArray.getJSONObject(i);
            // The raw stored value is used, not converted, so the list can mix types such as
            // numbers, strings and nested objects.
            Object fieldValue = object.get(fieldName);
            if(null==fieldValue){
                continue;
            }
            // Duplicates are found by equals, so Integer 1 and Long 1 both stay, while two equal
            // strings keep only the first.
            if(jsonQueryOption.distinct&&fieldValueList.contains(fieldValue)){
                continue;
            }
            fieldValueList.add(fieldValue);
        }
        flowContext.putReturnData("fieldValueList", fieldValueList);
    }

    @Override
    public String name() {
        return "获取JSON数组指定单个字段的值服务流程";
    }
}
