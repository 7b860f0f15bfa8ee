/*
 * Builds a filtered copy of the option's collection and stores it as "filterInstanceList". Each
 * instance must pass every condition in match. The instances that pass are de-duplicated by
 * equality when distinct is set, then reduced by each group in removeBySameFieldValueFieldNames,
 * and finally sorted by the optional ascending and descending fields.
 */
package cn.lanrolin.util.module.query.instanceList.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 根据指定条件过滤实例列表服务流程
 */
public class FilterInstanceListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption<Object> instanceListQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        // With no collection nothing is stored, so a later reader of "filterInstanceList" gets no
        // list.
        if (null == instanceListQueryOption.collection) {
            return;
        }
        // A new list, so the caller's collection is never changed.
        List<Object> filterInstanceList = new ArrayList<>();
        for (Object instance : instanceListQueryOption.collection) {
            if (match(instance, instanceListQueryOption)) {
                filterInstanceList.add(instance);
            }
        }
        // contains uses equals, so the first of several equal instances is kept. Each check scans
        // the whole kept list, which makes this step quadratic in the list size.
        if (instanceListQueryOption.distinct) {
            List<Object> distinctList = new ArrayList<>();
            for (Object instance : filterInstanceList) {
                if (!distinctList.contains(instance)) {
                    distinctList.add(instance);
                }
            }
            filterInstanceList = distinctList;
        }
        // Each group keeps the last instance for each combination of its field values.
        for (String[] fieldNames : instanceListQueryOption.removeBySameFieldValueFieldNames) {
            // Putting an existing key again replaces its value but keeps the key's first position,
            // so A(k=1), B(k=2), C(k=1) gives [C, B]. Each group works on the result of the group
            // before it.
            Map<Object, Object> uniqueMap = new LinkedHashMap<>();
            for (Object instance : filterInstanceList) {
                uniqueMap.put(getFieldValue(instance, fieldNames, instanceListQueryOption), instance);
            }
            filterInstanceList = new ArrayList<>(uniqueMap.values());
        }
        orderBy(filterInstanceList, instanceListQueryOption);
        flowContext.putTemporaryData("filterInstanceList", filterInstanceList);
    }

    @Override
    public String name() {
        return "根据指定条件过滤实例列表服务流程";
    }

    /**
     * Returns true only if every condition that is set holds. singleValue and singleValueList
     * together form one condition that either of them can meet, and an empty singleValueList
     * counts as not set.
     */
    private boolean match(Object instance, InstanceListQueryOption<Object> option) {
        boolean singleValueSet = null != option.singleValue;
        boolean singleValueListSet = null != option.singleValueList && !option.singleValueList.isEmpty();
        if (singleValueSet || singleValueListSet) {
            // equals is called on singleValue rather than on the instance, so a null instance
            // simply fails to match.
            boolean matchSingleValue = singleValueSet && option.singleValue.equals(instance);
            boolean matchSingleValueList = singleValueListSet && option.singleValueList.contains(instance);
            if (!matchSingleValue && !matchSingleValueList) {
                return false;
            }
        }
        for (Map.Entry<Collection<String>, Object> entry : option.fieldValueMap.entrySet()) {
            // The key collection's iteration order sets the order of the joined values. With
            // several names, the expected value must therefore be the joined text in that order,
            // such as "1_2".
            if (!Objects.equals(getFieldValue(instance, entry.getKey().toArray(new String[0]), option), entry.getValue())) {
                return false;
            }
        }
        for (Map.Entry<Collection<String>, Collection> entry : option.fieldValueCollectionMap.entrySet()) {
            // A value missing from the collection excludes the instance; this includes a null
            // value, unless the collection holds null.
            if (!entry.getValue().contains(getFieldValue(instance, entry.getKey().toArray(new String[0]), option))) {
                return false;
            }
        }
        for (Map.Entry<Collection<String>, Collection> entry : option.fieldValueNotInCollectionMap.entrySet()) {
            if (entry.getValue().contains(getFieldValue(instance, entry.getKey().toArray(new String[0]), option))) {
                return false;
            }
        }
        // removeIf runs last, and only for instances that passed every other condition.
        return null == option.removeIf || !option.removeIf.test(instance);
    }

    /**
     * One name gives the raw field value; several give their values joined by the separator.
     */
    private Object getFieldValue(Object instance, String[] fieldNames, InstanceListQueryOption<Object> option) {
        return QueryInstance.newQuery(instance).fieldSeparator(option.fieldSeparator).execute().getMultipleFieldValue(fieldNames);
    }

    /**
     * As FilterJSONArrayByOrderByFieldNameFlow: ascending puts nulls first, descending puts them
     * last, and the descending sort runs last, so it is the primary order when both are set.
     */
    private void orderBy(List<Object> filterInstanceList, InstanceListQueryOption<Object> option) {
        String ascFieldName = option.orderByAscFieldName;
        if (null != ascFieldName) {
            // List.sort is stable, so when both orders are set, instances with equal descending
            // values keep the ascending order among themselves.
            filterInstanceList.sort((o1, o2) -> compare(getSortValue(o1, ascFieldName), getSortValue(o2, ascFieldName)));
        }
        String descFieldName = option.orderByDescFieldName;
        if (null != descFieldName) {
            // Swapping o1 and o2 reverses the order, which also moves nulls to the end: [3, null,
            // 1] gives [3, 1, null].
            filterInstanceList.sort((o1, o2) -> compare(getSortValue(o2, descFieldName), getSortValue(o1, descFieldName)));
        }
    }

    private Comparable getSortValue(Object instance, String fieldName) {
        // A value that is not Comparable fails this cast with ClassCastException, and values of
        // different types can fail inside compareTo.
        return (Comparable) QueryInstance.newQuery(instance).execute().getSingleFieldValue(fieldName);
    }

    /**
     * Null sorts before any value, so an ascending sort of [3, null, 1] gives [null, 1, 3].
     */
    private int compare(Comparable fieldValue1, Comparable fieldValue2) {
        if (null != fieldValue1 && null != fieldValue2) {
            return fieldValue1.compareTo(fieldValue2);
        }
        if (null == fieldValue1 && null == fieldValue2) {
            return 0;
        }
        return null == fieldValue1 ? -1 : 1;
    }
}
