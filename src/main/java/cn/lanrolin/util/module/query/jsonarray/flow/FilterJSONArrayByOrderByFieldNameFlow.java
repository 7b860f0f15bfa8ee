/*
 * Sorts "filterArray" in place by the ascending field, the descending field, or both. Field values
 * are compared through their own compareTo.
 */
package cn.lanrolin.util.module.query.jsonarray.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

/**
 * 指定JSONArray顺序
 */
public class FilterJSONArrayByOrderByFieldNameFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = (JSONArray) flowContext.getData("filterArray");
        // If neither field name is set, the order is left as it is.
        if(null==jsonQueryOption.orderByAscFieldName&&null==jsonQueryOption.orderByDescFieldName){
            return;
        }

        if(null!=jsonQueryOption.orderByAscFieldName){
            filterArray.sort(new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    JSONObject obj1 = (JSONObject) o1;
                    JSONObject obj2 = (JSONObject) o2;
                    // Both values are cast to Comparable, so the field must hold mutually
                    // comparable values, such as numbers or strings.
                    Comparable fieldValue1 = (Comparable) obj1.get(jsonQueryOption.orderByAscFieldName);
                    Comparable fieldValue2 = (Comparable) obj2.get(jsonQueryOption.orderByAscFieldName);
                    if(null!=fieldValue1&&null!=fieldValue2){
                        return fieldValue1.compareTo(fieldValue2);
                    }
                    if(null==fieldValue1&&null==fieldValue2){
                        return 0;
                    }
                    // In ascending order, nulls come first: values 3, null, 1 sort to null, 1, 3.
                    return null==fieldValue1?-1:1;
                }
            });
        }

        // When both names are set, this second sort decides the final order. List.sort is stable,
        // so objects tied on the descending field keep the order of the ascending sort.
        if(null!=jsonQueryOption.orderByDescFieldName){
            filterArray.sort(new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    JSONObject obj1 = (JSONObject) o1;
                    JSONObject obj2 = (JSONObject) o2;
                    Comparable fieldValue1 = (Comparable) obj1.get(jsonQueryOption.orderByDescFieldName);
                    Comparable fieldValue2 = (Comparable) obj2.get(jsonQueryOption.orderByDescFieldName);
                    if(null!=fieldValue1&&null!=fieldValue2){
                        return fieldValue2.compareTo(fieldValue1);
                    }
                    if(null==fieldValue1&&null==fieldValue2){
                        return 0;
                    }
                    // In descending order, nulls go last: values 3, null, 1 sort to 3, 1, null.
                    return null==fieldValue1?1:-1;
                }
            });
        }
    }

    @Override
    public String name() {
        return "指定JSONArray顺序";
    }
}
