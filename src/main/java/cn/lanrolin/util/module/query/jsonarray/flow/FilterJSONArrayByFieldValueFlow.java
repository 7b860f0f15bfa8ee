/*
 * Removes from the working "filterArray" every object that fails any exact-match condition in
 * fieldValueMap. Every entry must match for an object to stay. This is a logical AND.
 */
package cn.lanrolin.util.module.query.jsonarray.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.jsonobject.QueryJSONObject;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

/**
 * 过滤json数组
 * <p>根据指定属性值过滤</p>
 */
public class FilterJSONArrayByFieldValueFlow implements BusinessFlow{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = (JSONArray) flowContext.getData("filterArray");
        if(null==jsonQueryOption.fieldValueMap){
            return;
        }

        Set<Collection<String>> fieldNameSet = jsonQueryOption.fieldValueMap.keySet();
        // The array is changed in place, so later flows that read "filterArray" see only the
        // survivors. An empty map removes nothing.
        filterArray.removeIf(instance -> {
            JSONObject object = (JSONObject)instance;
            for(Collection<String> fieldNames:fieldNameSet){
                Object fieldValue = null;
                // A one-name key reads the field directly. Longer keys use the combined
                // multi-field value.
                if(fieldNames.size()==1){
                    String fieldName = fieldNames.iterator().next();
                    fieldValue = object.get(fieldName);
                }else{
                    fieldValue = QueryJSONObject.newQuery(object).execute().getMultipleFieldValue(fieldNames);
                }
                Object expectValue = jsonQueryOption.fieldValueMap.get(fieldNames);
                // Objects.equals treats two nulls as equal. A missing field therefore matches an
                // expected null, and with {[status]: 1} an object with status 2 is dropped.
                if(!Objects.equals(fieldValue,expectValue)){
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public String name() {
        return "过滤JSON数组-query";
    }
}
