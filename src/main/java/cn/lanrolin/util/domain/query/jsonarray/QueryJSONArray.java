/*
 * Collects filter, de-duplication, sort and field-path settings for a fastjson JSONArray into one
 * JSONArrayQueryOption through chained calls, each returning the same builder. Nothing is
 * evaluated here. execute hands the accumulated option to a QueryJSONArrayResponse, which runs the
 * flows against it. The response holds this same option object rather than a snapshot, so setters
 * called after execute still change what that response's later calls see.
 */
package cn.lanrolin.util.domain.query.jsonarray;

import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**JSONArray查询对象*/
public class QueryJSONArray {
    /**查询配置*/
    private JSONArrayQueryOption jsonQueryOption;

    public QueryJSONArray() {
        // Each builder creates its own option, so separate builders do not share condition maps or
        // flags.
        jsonQueryOption = new JSONArrayQueryOption();
    }

    /**
     * jsonArray查询
     * @param array 需要查询的JsonArray
     */
    public static <T> QueryJSONArray newQuery(JSONArray array){
        QueryJSONArray queryJSONArray = new QueryJSONArray();
        // The array is stored as given with no null check. It is only touched when a result method
        // on the response runs.
        queryJSONArray.jsonQueryOption.array = array;
        return queryJSONArray;
    }

    /**
     * 结果去重
     */
    public QueryJSONArray distinct(){
        jsonQueryOption.distinct = true;
        return this;
    }

    /**
    * 增加查询字段
    * @param fieldName 查询字段名
    * @param value 查询字段值
    * */
    public QueryJSONArray addQuery(String fieldName, Object value){
        // The single name is wrapped as a one-element list so it shares the path-keyed map with
        // the multi-field overload. Adding the same field name again produces an equal key.
        jsonQueryOption.fieldValueMap.put(Arrays.asList(fieldName),value);
        return this;
    }

    /**
     * 添加只适用于单个字段的In查询
     * @param fieldName 字段名称
     * @param valueList 值列表
     */
    public QueryJSONArray addInQuery(String fieldName, List<Object> valueList){
        // Unlike the Collection overload, a null or empty list is stored as is and is not skipped.
        jsonQueryOption.fieldValueInListMap.put(Arrays.asList(fieldName),valueList);
        return this;
    }

    /**
     * 添加只适用于单个字段的NotIn查询
     * @param fieldName 字段名称
     * @param valueCollection 值列表
     */
    public QueryJSONArray addNotInQuery(String fieldName, Collection valueCollection){
        jsonQueryOption.fieldValueNotInListMap.put(Arrays.asList(fieldName),valueCollection);
        return this;
    }

    /**
    * 添加适用于多个字段的In查询
    * @param fieldNames 多个字段名称
    * @param valueCollection 字段的值集合
    */
    public QueryJSONArray addInQuery(Collection<String> fieldNames, Collection valueCollection){
        // A null or empty value collection is dropped, so no In condition is recorded for these
        // fields at all.
        if(null==valueCollection || valueCollection.isEmpty()){
            return this;
        }
        jsonQueryOption.fieldValueInListMap.put(fieldNames,valueCollection);
        return this;
    }

    /**
     * 添加适用于多个字段的NotIn查询
     * @param fieldNames 多个字段名称
     * @param valueCollection 字段的值集合
     */
    public QueryJSONArray addNotInQuery(Collection<String> fieldNames, Collection valueCollection){
        // Same rule as the multi-field In query: a null or empty collection leaves no NotIn
        // condition behind.
        if(null==valueCollection || valueCollection.isEmpty()){
            return this;
        }
        jsonQueryOption.fieldValueNotInListMap.put(fieldNames,valueCollection);
        return this;
    }

    /**
     * 添加适用于多个字段的查询 例如A.B.C.D.E等
     * @param fieldNames 多个字段名称
     * @param value 字段的值
     */
    public QueryJSONArray addQuery(Collection<String> fieldNames, String value){
        // The caller's collection itself becomes the map key, so changing that collection
        // afterwards alters the stored key.
        jsonQueryOption.fieldValueMap.put(fieldNames,value);
        return this;
    }

    /**
     * 删除集合中指定字段具有相同值的记录
     * 可重复添加
     * @param fieldName 字段名称
     */
    public QueryJSONArray removeBySameFieldValue(String... fieldName){
        // Calls with no names are ignored. Each non-empty call adds its own group of names, so
        // several groups can be registered one after another.
        if(null==fieldName || fieldName.length==0){
            return this;
        }
        jsonQueryOption.removeBySameFieldValueFieldNames.add(fieldName);
        return this;
    }

    /**
     * 设置字符串下划线风格转驼峰风格，以此运行判断不同的值是否相同
     * 例如A_B和aB需要认定为相同字段名时需要执行该方法
     * */
    public QueryJSONArray underline(){
        jsonQueryOption.underline = true;
        return this;
    }

    /**
     * 结果集升序排序
     * @param fieldName 排序字段名
     */
    public QueryJSONArray orderByAsc(String fieldName){
        jsonQueryOption.orderByAscFieldName = fieldName;
        return this;
    }

    /**
     * 结果集降序排序
     * @param fieldName 排序字段名
     */
    public QueryJSONArray orderByDesc(String fieldName){
        // The ascending and descending sort fields are separate settings, and setting one does not
        // clear the other.
        jsonQueryOption.orderByDescFieldName= fieldName;
        return this;
    }

    /**
     * 设置字段连接符
     * @param fieldSeparator 字段连接符
     */
    public QueryJSONArray fieldSeparator(String fieldSeparator){
        jsonQueryOption.fieldSeparator = fieldSeparator;
        return this;
    }

    public QueryJSONArrayResponse execute(){
        return new QueryJSONArrayResponse(jsonQueryOption);
    }
}
