/*
 * Runs the query described by an InstanceListQueryOption through QuickFlow flows. Each public
 * method starts a new flow, passes the option as instance data plus any field names, executes it,
 * and reads a named result from the FlowContext. Nothing is cached, so every call, including
 * count, getOne and setFieldValue, filters the collection again. Type parameters named T on the
 * methods shadow the class parameter, so their result types are set by the caller's assignment and
 * are not checked.
 */
package cn.lanrolin.util.domain.query.instanceList;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;
import cn.lanrolin.util.module.query.instanceList.service.FilterInstanceListServiceFlow;
import cn.lanrolin.util.module.query.instanceList.service.MapInstanceListServiceFlow;
import cn.lanrolin.util.module.query.instanceList.service.get.GetInstanceListMultipleFieldValueServiceFlow;
import cn.lanrolin.util.module.query.instanceList.service.get.GetInstanceListSingleFieldValueServiceFlow;
import cn.lanrolin.util.module.query.instanceList.service.group.GroupInstanceByFieldNameArrayServiceFlow;
import cn.lanrolin.util.module.query.instanceList.service.group.GroupInstanceByFieldNameServiceFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryInstanceListResponse<T> {
    /**
     * Shared with the QueryInstanceList that built it, so settings added there later affect later
     * calls here.
     */
    private InstanceListQueryOption<T> instanceListQueryOption;

    public QueryInstanceListResponse(InstanceListQueryOption<T> instanceListQueryOption) {
        this.instanceListQueryOption = instanceListQueryOption;
    }

    /**
     * 获取查询个数
     */
    public long count() {
        // Runs the full filter just to take its size; a null result counts as 0.
        List filterInstanceList = getList();
        return null == filterInstanceList ? 0 : filterInstanceList.size();
    }

    /**
     * 获取第一个实例
     */
    public <T> T getOne() {
        // Takes the first element in the order the filter flow returns.
        List<T> filterInstanceList = getList();
        if (null == filterInstanceList || filterInstanceList.isEmpty()) {
            return null;
        }
        return filterInstanceList.get(0);
    }

    /**
     * 校验实例是否只有1个
     */
    public <T> T checkOne() {
        // Uses an empty prefix for the error message.
        return checkOne("");
    }

    /**
     * 检验实例是否只有1个
     *
     * @param message 描述信息
     */
    public <T> T checkOne(String message) {
        // The filter runs before the condition text is built, so both errors describe the same
        // settings.
        List<T> filterInstanceList = getList();
        String condition = null;
        // With no single values, the condition text merges equality and in-criteria into one
        // HashMap. Entries for the same names from the in-criteria win because they are put
        // second. Exclusions and removeIf do not appear. addQuery("id",1) prints as {[id]=1}.
        if(null==instanceListQueryOption.singleValue&&(null==instanceListQueryOption.singleValueList||instanceListQueryOption.singleValueList.isEmpty())){
            Map<Collection<String>,Object> conditionMap = new HashMap<>();
            conditionMap.putAll(instanceListQueryOption.fieldValueMap);
            conditionMap.putAll(instanceListQueryOption.fieldValueCollectionMap);
            condition = conditionMap.toString();
        }else{
            // Otherwise the text lists the single value first, then the elements of the single
            // value list.
            List list = new ArrayList<>();
            if(null!=instanceListQueryOption.singleValue){
                list.add(instanceListQueryOption.singleValue);
            }
            if(null!=instanceListQueryOption.singleValueList){
                list.addAll(instanceListQueryOption.singleValueList);
            }
            condition = list.toString();
        }
        // A null result and an empty result give the same error.
        if (null == filterInstanceList || filterInstanceList.size() == 0) {
            throw new IllegalArgumentException(message + "查询为空!查询条件:" + condition);
        }
        if (filterInstanceList.size() > 1) {
            throw new IllegalArgumentException(message + "期望获取1个实例,实际个数:" + filterInstanceList.size() + "!查询条件:" + condition);
        }
        return filterInstanceList.get(0);
    }

    /**
     * 获取实例列表
     */
    public <T> List<T> getList() {
        // The flow reads all criteria from the option; the list is read back under the name
        // filterInstanceList.
        FlowContext flowContext = QuickFlowBuilder.startFlow(new FilterInstanceListServiceFlow())
                .putInstanceData(instanceListQueryOption)
                .execute();
        List<T> filterInstanceList = flowContext.getData("filterInstanceList", List.class);
        return filterInstanceList;
    }

    /**
     * 获取单个字段值列表
     *
     * @param fieldName 字段名
     */
    public List getSingleFieldValueList(String fieldName) {
        // The field name travels as temporary data next to the option.
        FlowContext flowContext = QuickFlowBuilder.startFlow(new GetInstanceListSingleFieldValueServiceFlow())
                .putInstanceData(instanceListQueryOption)
                .putTemporaryData("fieldName", fieldName)
                .execute();
        List fieldValueList = flowContext.getData("fieldValueList", List.class);
        return fieldValueList;
    }

    /**
     * 获取多个字段值列表,用指定规则连接
     *
     * @param fieldNames 字段名分别为家族中对应的字段名
     * @return 字段值
     */
    public List<String> getMultipleFieldValueList(String... fieldNames) {
        // No names returns a new empty list without starting a flow.
        if (null == fieldNames || fieldNames.length == 0) {
            return new ArrayList<>();
        } else {
            return getMultipleFieldValueList(Arrays.asList(fieldNames));
        }
    }

    /**
     * 获取多个字段值列表
     *
     * @param fieldNames 字段名分别为家族中对应的字段名
     * @return 字段值
     */
    public List<String> getMultipleFieldValueList(Collection<String> fieldNames) {
        FlowContext flowContext = QuickFlowBuilder.startFlow(new GetInstanceListMultipleFieldValueServiceFlow())
                .putInstanceData(instanceListQueryOption)
                .putTemporaryData("fieldNames", fieldNames.toArray(new String[0]))
                .execute();
        List fieldValueList = (List) flowContext.getData("fieldValueList");
        return fieldValueList;
    }

    /**
     * 以特定字段的值进行分组,并以指定的类型转化后返回
     *
     * @param fieldName  字段名
     * @param fieldClass 字段类型
     */
    public <P, T> Map<P, List<T>> groupByFieldName(String fieldName, Class<P> fieldClass) {
        // fieldClass is not passed to the flow; it only fixes the declared key type of the result.
        FlowContext flowContext = QuickFlowBuilder.startFlow(new GroupInstanceByFieldNameServiceFlow<>())
                .putInstanceData(instanceListQueryOption)
                .putTemporaryData("fieldName", fieldName)
                .execute();
        Map<P, List<T>> fieldInstanceListMap = flowContext.getData("fieldInstanceListMap", Map.class);
        return fieldInstanceListMap;
    }

    /**
     * 以多个字段的值进行分组,组件用字段分隔符进行分割
     *
     * @param fieldNameArray 字段名数组
     */
    public <T> Map<String, List<T>> groupByFieldNameArray(String... fieldNameArray) {
        // Grouping with no fields is rejected.
        if (null == fieldNameArray || fieldNameArray.length == 0) {
            throw new IllegalArgumentException("分组字段列表不能为空");
        }

        if (fieldNameArray.length == 1) {
            // One field goes to the single-field grouping, with keys typed as String only by an
            // unchecked cast.
            return groupByFieldName(fieldNameArray[0], String.class);
        } else {
            FlowContext flowContext = QuickFlowBuilder.startFlow(new GroupInstanceByFieldNameArrayServiceFlow<>())
                    .putInstanceData(instanceListQueryOption)
                    .putTemporaryData("fieldNameArray", fieldNameArray)
                    .execute();
            Map<String, List<T>> fieldInstanceListMap = flowContext.getData("fieldInstanceListMap", Map.class);
            return fieldInstanceListMap;
        }
    }

    /**
     * 将实例列表转为Map
     *
     * @param keyFieldName   字段名
     * @param valueFieldName 值字段名
     * @param keyClassType   字段类型
     * @param valueClassType 值类型
     */
    public <T, P> Map<T, P> map(String keyFieldName, String valueFieldName, Class<T> keyClassType, Class<P> valueClassType) {
        // keyClassType and valueClassType are not used. The field names go in with putData, unlike
        // the temporary data used by the other methods.
        FlowContext flowContext = QuickFlowBuilder.startFlow(new MapInstanceListServiceFlow())
                .putInstanceData(instanceListQueryOption)
                .putData("keyFieldName", keyFieldName)
                .putData("valueFieldName", valueFieldName)
                .execute();
        Map<T, P> map = flowContext.getData("map", Map.class);
        return map;
    }

    /**
     * 设置实例指定字段值
     *
     * @param fieldName  字段名
     * @param fieldValue 字段值
     */
    public QueryInstanceListResponse setFieldValue(String fieldName, Object fieldValue) {
        // Runs the filter again and sets the field on each instance in the result through
        // QueryInstance.
        List list = getList();
        for (Object instance : list) {
            QueryInstance.newQuery(instance).setFieldValue(fieldName, fieldValue);
        }
        // Returns this response, so further calls on it filter again with the changed field
        // values.
        return this;
    }
}
