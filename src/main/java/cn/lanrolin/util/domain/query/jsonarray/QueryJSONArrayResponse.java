/*
 * Runs queries over the option built by QueryJSONArray. Each call starts a new QuickFlow run with
 * the service flow for that result: filtering, single or multi-field value lists, or grouping. The
 * option goes in as instance data and per-call arguments such as field names as temporary data.
 * Each result is read back from the flow context under a fixed key. Nothing is cached, so every
 * call, including count, getObject and checkObject, which all go through getArray, reruns its
 * flow.
 */
package cn.lanrolin.util.domain.query.jsonarray;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;
import cn.lanrolin.util.module.query.jsonarray.service.FilterJSONArrayServiceFlow;
import cn.lanrolin.util.module.query.jsonarray.service.GetMultipleFieldValueListServiceFlow;
import cn.lanrolin.util.module.query.jsonarray.service.GetSingleFieldValueListServiceFlow;
import cn.lanrolin.util.module.query.jsonarray.service.GroupByFieldNameListServiceFlow;
import cn.lanrolin.util.module.query.jsonarray.service.GroupByFieldNameServiceFlow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**JSONArray查询结果*/
public class QueryJSONArrayResponse {
    /**查询配置*/
    private JSONArrayQueryOption jsonQueryOption;

    //----------------------------------------最终结果----------------------------------------//
    public QueryJSONArrayResponse(JSONArrayQueryOption jsonQueryOption){
        this.jsonQueryOption = jsonQueryOption;
    }

    /**获取实例个数*/
    public long count(){
        // Counts by running the whole filter flow and taking the size of its result.
        JSONArray array = getArray();
        return array.size();
    }

    /**返回单个实例*/
    public JSONObject getObject(){
        JSONArray array = getArray();
        // Returns null both when the flow yields no array and when it yields an empty one. With
        // several matches, only the first in result order is returned.
        if(null==array||array.size()==0){
            return null;
        }
        return array.getJSONObject(0);
    }

    /**
     * 返回单个实例
     * 如果实例个数不为一时抛出异常
     * 如果实例个数大于1个则抛出异常
     */
    public JSONObject checkObject(){
        JSONArray array = getArray();
        // The conditions are merged only to describe the query in the error messages. The map
        // holds equality and In conditions, and an In entry with an equal key path overwrites the
        // equality entry.
        Map<Collection<String>,Object> conditionMap = new HashMap<>();
        conditionMap.putAll(jsonQueryOption.fieldValueMap);
        conditionMap.putAll(jsonQueryOption.fieldValueInListMap);
        if(null==array || array.size()==0){
            throw new IllegalArgumentException("符合条件的实例为空!查询条件:"+conditionMap);
        }
        // For example, two matches raise the error with actual count 2 instead of returning either
        // object.
        if(array.size()>1){
            throw new IllegalArgumentException("期望获取1个实例，实际个数:"+array.size()+"!查询条件:"+conditionMap);
        }
        return array.getJSONObject(0);
    }

    /**返回数组*/
    public JSONArray getArray(){
        // A fresh QuickFlow runs FilterJSONArrayServiceFlow with the option as instance data. The
        // result is whatever that flow stored under filterArray.
        FlowContext flowContext = QuickFlowBuilder.newInstance().startFlow(new FilterJSONArrayServiceFlow()).putInstanceData(jsonQueryOption).execute();
        JSONArray filterArray = flowContext.getData("filterArray",JSONArray.class);
        return filterArray;
    }

    /**
     * 查询指定字段的值列表
     * 按照顺序组装
     * */
    public List getSingleFieldValueList(String fieldName){
        // The field name is passed as temporary data under the key fieldName, next to the option,
        // and the list comes back under fieldValueList.
        FlowContext flowContext = QuickFlowBuilder.newInstance().startFlow(new GetSingleFieldValueListServiceFlow())
                .putInstanceData(jsonQueryOption)
                .putTemporaryData("fieldName", fieldName)
                .execute();
        List fieldValueList = flowContext.getData("fieldValueList",List.class);
        return fieldValueList;
    }

    /**
     * 获取多字段下的数据值列表
     * @param fieldNames 多字段列表
     */
    public List getMultipleFieldValueList(String... fieldNames){
        // The varargs form wraps the names with Arrays.asList, so both overloads reach the same
        // flow with the names in the same order.
        return getMultipleFieldValueList(Arrays.asList(fieldNames));
    }

    /**
     * 获取多字段下的数据值列表
     * @param fieldNames 多字段列表
     */
    public List getMultipleFieldValueList(Collection<String> fieldNames){
        FlowContext flowContext = QuickFlowBuilder.newInstance().startFlow(new GetMultipleFieldValueListServiceFlow())
                .putInstanceData(jsonQueryOption)
                .putTemporaryData("fieldNames", fieldNames)
                .execute();
        List fieldValueList = flowContext.getData("fieldValueList",List.class);
        return fieldValueList;
    }

    /**
     * The grouped result is read from fieldJSONArrayMap, the same key groupByFieldNameArray uses,
     * even though that method runs a different flow.
     */
    public JSONObject groupByFieldName(String fieldName){
        FlowContext flowContext = QuickFlowBuilder.newInstance().startFlow(new GroupByFieldNameServiceFlow())
                .putInstanceData(jsonQueryOption)
                .putTemporaryData("fieldName", fieldName)
                .execute();
        JSONObject fieldJSONArrayMap = flowContext.getData("fieldJSONArrayMap",JSONObject.class);
        return fieldJSONArrayMap;
    }

    /**
     * 数组查询
     * 根据字段顺序进行分组
     * @param fieldNameArray 字段顺序
     */
    public JSONObject groupByFieldNameArray(String... fieldNameArray){
        // The raw String array is passed, not a list, so the flow receives fieldNameArray in the
        // caller's order.
        FlowContext flowContext = QuickFlowBuilder.newInstance().startFlow(new GroupByFieldNameListServiceFlow())
                .putInstanceData(jsonQueryOption)
                .putTemporaryData("fieldNameArray", fieldNameArray)
                .execute();
        JSONObject fieldJSONArrayMap = flowContext.getData("fieldJSONArrayMap",JSONObject.class);
        return fieldJSONArrayMap;
    }
}
