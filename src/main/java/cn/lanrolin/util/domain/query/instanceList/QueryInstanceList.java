/*
 * Fluent builder that records filter, de-duplication, ordering and separator settings on an
 * InstanceListQueryOption without filtering anything itself. execute wraps that option in a
 * QueryInstanceListResponse, whose methods run the query. Setters for a single value overwrite
 * earlier calls. Field criteria are stored in maps keyed by a list of field names, so a repeated
 * condition on the same fields replaces the earlier one.
 */
package cn.lanrolin.util.domain.query.instanceList;

import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;

public class QueryInstanceList<T> {
    /**
     * Each builder owns one option object, which is later shared with its response.
     */
    private InstanceListQueryOption<T> instanceListQueryOption = new InstanceListQueryOption<>();

    public static <T> QueryInstanceList<T> newQuery(Collection<T> list) {
        // The collection is stored as given, not copied.
        QueryInstanceList queryInstanceList = new QueryInstanceList<>();
        queryInstanceList.instanceListQueryOption.collection = list;
        return queryInstanceList;
    }

    /**
     * 去重
     */
    public QueryInstanceList<T> distinct(){
        // Only sets a flag; de-duplication itself runs when the response executes the query.
        instanceListQueryOption.distinct = true;
        return this;
    }

    /**
     * 直接以该实例作为查询条件
     */
    public QueryInstanceList<T> addSingleValueQuery(Object singleValue){
        // Only the latest single value is kept.
        instanceListQueryOption.singleValue = singleValue;
        return this;
    }

    /**
     * 直接以该实例列表作为查询条件
     */
    public QueryInstanceList<T> addSingleValueListQuery(Collection singleValueList){
        // Only the latest list is kept.
        instanceListQueryOption.singleValueList = singleValueList;
        return this;
    }

    /**
     * 按照指定字段的值查询实例
     */
    public QueryInstanceList<T> addQuery(String fieldName, Object value) {
        // Arrays.asList keys compare by content, so a second addQuery on the same field replaces
        // the first value.
        instanceListQueryOption.fieldValueMap.put(Arrays.asList(fieldName), value);
        return this;
    }

    /**
     * 多字段联合查询
     *
     * @param fieldNames 字段名分别为家族中对应的字段名
     */
    public QueryInstanceList<T> addQuery(Collection<String> fieldNames, String value) {
        // Keyed by the caller's collection; an equal list of names from another call replaces this
        // entry.
        instanceListQueryOption.fieldValueMap.put(fieldNames, value);
        return this;
    }

    /**
     * 字段含有
     * @param fieldName 字段名
     * @param valueArray 值
     */
    public QueryInstanceList<T> addInQuery(String fieldName,Object[] valueArray){
         // A null or empty array adds no condition at all, so it does not filter the list down to
         // nothing.
         if(null!=valueArray&&valueArray.length>0){
             instanceListQueryOption.fieldValueCollectionMap.put(Arrays.asList(fieldName), Arrays.asList(valueArray));
         }
        return this;
    }

    /**
     * 字段含有
     * @param fieldName 字段名
     * @param valueCollection 值
     */
    public QueryInstanceList<T> addInQuery(String fieldName,Collection valueCollection){
        // A null or empty collection is ignored, as in the array form.
        if(null!=valueCollection&&!valueCollection.isEmpty()){
            instanceListQueryOption.fieldValueCollectionMap.put(Arrays.asList(fieldName), valueCollection);
        }
        return this;
    }

    /**
     * 字段不含
     * @param fieldName 字段名
     * @param valueCollection 值
     */
    public QueryInstanceList<T> addNotInQuery(String fieldName,Collection valueCollection){
        if(null!=valueCollection&&!valueCollection.isEmpty()){
            // A null or empty collection adds no exclusion.
            instanceListQueryOption.fieldValueNotInCollectionMap.put(Arrays.asList(fieldName), valueCollection);
        }
        return this;
    }

    /**
     * 多字段含有
     * @param fieldNames 字段名分别为家族中对应的字段名
     * @param valueCollection 字段对应的值列表
     */
    public QueryInstanceList<T> addInQuery(Collection<String> fieldNames, Collection valueCollection){
        if(null!=valueCollection&&!valueCollection.isEmpty()){
            // Shares the key map with the single-field in-query, so equal name lists overwrite
            // each other.
            instanceListQueryOption.fieldValueCollectionMap.put(fieldNames,valueCollection);
        }
        return this;
    }

    /**
     * 多字段不含
     * @param fieldNames 字段名分别为家族中对应的字段名
     * @param valueListvalueCollection 字段对应的值列表
     */
    public QueryInstanceList<T> addNotInQuery(Collection<String> fieldNames, Collection valueListvalueCollection){
        if(null!=valueListvalueCollection&&!valueListvalueCollection.isEmpty()){
            // Ignored for a null or empty collection.
            instanceListQueryOption.fieldValueNotInCollectionMap.put(fieldNames,valueListvalueCollection);
        }
        return this;
    }

    /**
     * 在实例集合中进行删除过滤
     * @param removeIf 返回true将实例从实例列表中删除
     */
    public QueryInstanceList<T> removeIf(Predicate<T> removeIf){
        // Only one predicate is kept; a second call replaces the first.
        this.instanceListQueryOption.removeIf = removeIf;
        return this;
    }

    /**
     * 删除拥有相同字段及值的实例,本方法类似于distinct方法,不同之处在于distinct是对实例进行比较,这里是对实例指定字段求值后进行比较
     * @param fieldNames 字段数组
     */
    public QueryInstanceList<T> removeBySameFieldValue(String... fieldNames){
        // A call with no names adds nothing.
        if(null==fieldNames||fieldNames.length==0){
            return this;
        }
        // Each call adds another group of field names, rather than replacing the earlier ones.
        instanceListQueryOption.removeBySameFieldValueFieldNames.add(fieldNames);
        return this;
    }

    /**
     * 对多个实例进行升序排列
     * @param fieldName 字段名称
     */
    public QueryInstanceList<T> orderByAsc(String fieldName){
        // Stored apart from the descending field; only the latest name is kept.
        instanceListQueryOption.orderByAscFieldName = fieldName;
        return this;
    }

    /**
     * 对多个实例进行降序排列
     * @param fieldName 字段名称
     */
    public QueryInstanceList<T> orderByDesc(String fieldName){
        // Only the latest descending field name is kept.
        instanceListQueryOption.orderByDescFieldName = fieldName;
        return this;
    }

    /**
     * 设置字段分隔符
     * @param fieldSeparator 字段分隔符
     */
    public QueryInstanceList<T> fieldSeparator(String fieldSeparator){
        this.instanceListQueryOption.fieldSeparator = fieldSeparator;
        return this;
    }

    /**
     * 执行命令
     */
    public QueryInstanceListResponse<T> execute() {
        // Nothing runs here; each response method runs its own query over the option.
        return new QueryInstanceListResponse<>(instanceListQueryOption);
    }
}
