package cn.lanrolin.util.module.query.jsonarray.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.jsonobject.QueryJSONObject;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**获取多个字段值列表流程模板*/
public class GetMultipleFieldValueListServiceFlow implements BusinessFlow{

    /**
     * Filtering runs first, so the values come only from the objects that remain.
     */
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.executeFlowList(new FilterJSONArrayServiceFlow());

        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        // A missing "filterArray" or "fieldNames" entry is not replaced with a default here;
        // checkData is called for each.
        JSONArray filterArray = flowContext.checkData("filterArray",JSONArray.class);
        Collection<String> fieldNames = flowContext.checkData("fieldNames", Collection.class);
        List fieldValueList = new ArrayList();
        for(int i=0;i<filterArray.size();i++){
            JSONObject object = filterArray.getJSONObject(i);
            // QueryJSONObject builds one value per object from all names in fieldNames.
            Object fieldValue = QueryJSONObject.newQuery(object).execute().getMultipleFieldValue(fieldNames);
            // Objects whose combined value is null add nothing to the list.
            if(null==fieldValue){
                continue;
            }
            // Distinct matching uses equals through List.contains, so the first occurrence keeps
            // its place. Each check scans the whole list built so far.
            if(jsonQueryOption.distinct&&fieldValueList.contains(fieldValue)){
                continue;
            }
            fieldValueList.add(fieldValue);
        }
        // The result is a new list, possibly empty, stored as return data rather than in
        // "filterArray".
        flowContext.putReturnData("fieldValueList", fieldValueList);
    }

    @Override
    public String name() {
        return "获取JSON数组指定多个字段的值服务流程";
    }
}
