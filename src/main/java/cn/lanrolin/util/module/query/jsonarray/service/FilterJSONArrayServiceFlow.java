/*
 * Filters the JSON array held under "filterArray" in the flow context. SetFilterJSONArrayFlow
 * first fills that entry. A chain of field-value, in-list, not-in-list, underline-field and
 * order-by steps then runs, with FilterJSONArraySingleFlowListener attached. After the chain,
 * objects that share the same values for each configured group of field names are dropped, and the
 * array read from the context is cleared and refilled. The flow ends if nothing is left. The other
 * service flows here run it first and then read "filterArray" as their input.
 */
package cn.lanrolin.util.module.query.jsonarray.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;
import cn.lanrolin.util.module.query.jsonarray.flow.FilterJSONArrayByFieldValueFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.FilterJSONArrayByFieldValueInListFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.FilterJSONArrayByFieldValueNotInListFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.FilterJSONArrayByOrderByFieldNameFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.SetFilterJSONArrayFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.SetUnderlineFieldFlow;
import cn.lanrolin.util.module.query.jsonarray.handler.FilterJSONArraySingleFlowListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON数组过滤流程模板
 */
public class FilterJSONArrayServiceFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // 设置过滤列表
        flowContext.executeFlowList(new SetFilterJSONArrayFlow());
        // 构造过滤执行流程
        flowContext.startFlow("过滤JSON数组")
                .singleFlowListener(new FilterJSONArraySingleFlowListener())
                .next(new FilterJSONArrayByFieldValueFlow())
                .next(new FilterJSONArrayByFieldValueInListFlow())
                .next(new FilterJSONArrayByFieldValueNotInListFlow())
                .next(new SetUnderlineFieldFlow())
                .next(new FilterJSONArrayByOrderByFieldNameFlow())
                .execute();
        // Read after the chain, so the check below sees what the filter steps left under the key.
        JSONArray filterArray = flowContext.getData("filterArray",JSONArray.class);
        //移除相同字段值
        removeBySameFieldList(flowContext);

        // Deduplication keeps one object per key, so it never empties a non-empty list; checking
        // here or before it gives the same result. Only this flow ends, so a flow that runs it
        // first still builds its result from the empty list.
        if(null==filterArray||filterArray.isEmpty()){
            flowContext.brokenCurrentFlow("返回过滤列表为空");
        }
    }

    @Override
    public String name() {
        return "根据指定条件过滤JSON数组服务流程";
    }

    /**
     * 根据相同字段名称列表移除数据
     */
    private void removeBySameFieldList(FlowContext flowContext) {
        // Each entry of removeBySameFieldValueFieldNames is cast to a String[] holding one group
        // of field names.
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = flowContext.getData("filterArray",JSONArray.class);
        // With no groups, the array stays exactly as the chain produced it.
        if(jsonQueryOption.removeBySameFieldValueFieldNames.isEmpty()){
            return;
        }
        // Groups are applied one after another, each on the result of the previous pass. For
        // example, groups [a] then [b] first keep the last object per value of a, then the last
        // per value of b among those survivors.
        for(int i=0;i<jsonQueryOption.removeBySameFieldValueFieldNames.size();i++){
            String[] fieldNames = (String[]) jsonQueryOption.removeBySameFieldValueFieldNames.get(i);
            removeByUniqueFieldName(fieldNames,filterArray,flowContext);
        }
    }
    /**
     * 根据相同字段名称列表移除数据
     */
    private void removeByUniqueFieldName(String[] fieldNames, JSONArray filterArray, FlowContext flowContext) {
        // The map key joins the group's field values with fieldSeparator, and every object lands
        // in the list for its key.
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        //将JSON对象按照指定字段值分为多个JSON数组
        Map<String, JSONArray> map = new LinkedHashMap<>();
        /**字段拼接字符串*/
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<filterArray.size();i++){
            JSONObject obj = filterArray.getJSONObject(i);
            //清空字段拼接字符串
            builder.setLength(0);
            for(String fieldName:fieldNames){
                // For fields {"a","b"}, separator "," and object {a:1,b:2}, this builds "1,2," and
                // the trailing separator is cut below to give "1,2". A missing field concatenates
                // as the text "null".
                builder.append(obj.getString(fieldName)+jsonQueryOption.fieldSeparator);
            }
            // The builder is empty only when the group has no field names. Then every object gets
            // the key "" and only the last object survives.
            if(builder.length()>0){
                builder.delete(builder.length()-jsonQueryOption.fieldSeparator.length(),builder.length());
            }
            String uniqueString = builder.toString();
            if(!map.containsKey(uniqueString)){
                map.put(uniqueString, new JSONArray());
            }
            map.get(uniqueString).add(obj);
        }

        // Only the last object for each key is kept, at the place where its key first appears, so
        // an earlier sorting holds.
        filterArray.clear();
        for(Map.Entry<String,JSONArray> entry:map.entrySet()){
            //取最后一条
            filterArray.add(entry.getValue().get(entry.getValue().size()-1));
        }
    }
}
