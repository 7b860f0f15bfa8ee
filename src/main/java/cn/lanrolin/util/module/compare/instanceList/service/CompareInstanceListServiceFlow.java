/*
 * Diffs an old and a new list of instances into added, updated and deleted elements, returned
 * under "addCompareList", "updateInstanceListCompareList" and "deleteCompareList". The flow reads
 * a CompareInstanceListQueryOption from the context, calls the static compare with a
 * reflection-based field reader, and wraps each updated pair in an UpdateInstanceListCompare.
 * compare scans the new list against the old one, then the old against the new; the matching is
 * linear search, so the cost grows with the product of the two list sizes.
 */
package cn.lanrolin.util.module.compare.instanceList.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.compare.instanceList.UpdateInstanceListCompare;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.module.compare.instanceList.domain.CompareInstanceListQueryOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;

/**
 * 对比新旧实例列表服务流程
 */
public class CompareInstanceListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        CompareInstanceListQueryOption<Object> option = flowContext.checkInstanceData(CompareInstanceListQueryOption.class);
        // addCheckFieldNames act as the key fields, and updateCheckFieldNames as the update
        // fields.
        List[] compareLists = compare(option.beforeInstanceList, option.afterInstanceList, option.addCheckFieldNames, option.updateCheckFieldNames,
                (instance, fieldName) -> QueryInstance.newQuery(instance).execute().getSingleFieldValue(fieldName));
        List<UpdateInstanceListCompare<Object>> updateInstanceListCompareList = new ArrayList<>();
        // Index 1 holds the Object[2] pairs, with the before element first and the after element
        // second.
        for (Object updatePair : compareLists[1]) {
            UpdateInstanceListCompare<Object> updateInstanceListCompare = new UpdateInstanceListCompare<>();
            updateInstanceListCompare.beforeInstance = ((Object[]) updatePair)[0];
            updateInstanceListCompare.afterInstance = ((Object[]) updatePair)[1];
            updateInstanceListCompareList.add(updateInstanceListCompare);
        }
        flowContext.putReturnData("addCompareList", compareLists[0]);
        flowContext.putReturnData("updateInstanceListCompareList", updateInstanceListCompareList);
        flowContext.putReturnData("deleteCompareList", compareLists[2]);
    }

    @Override
    public String name() {
        return "对比新旧实例列表服务流程";
    }

    /**
     * Elements are matched by the values of the key fields, or by equals without key fields. An
     * after element with no match is added, a before element with no match is deleted, and a
     * matched pair whose update field values differ (whose elements differ, without update fields)
     * is updated. A null list counts as empty.
     * @return 新增列表、更新的新旧元素对(Object[2])列表、删除列表
     */
    public static List[] compare(List beforeList, List afterList, String[] keyFieldNames, String[] updateFieldNames, BiFunction<Object, String, Object> fieldValueReader) {
        beforeList = null == beforeList ? Collections.emptyList() : beforeList;
        afterList = null == afterList ? Collections.emptyList() : afterList;
        List addList = new ArrayList();
        List updateList = new ArrayList();
        List deleteList = new ArrayList();
        for (Object after : afterList) {
            // The first match wins: when several before elements share a key, only the earliest is
            // compared, and the later ones are never paired with this after element.
            Object before = findSame(after, beforeList, keyFieldNames, fieldValueReader);
            if (null == before) {
                addList.add(after);
            } else if (!isSame(before, after, updateFieldNames, fieldValueReader)) {
                updateList.add(new Object[]{before, after});
            }
        }
        for (Object before : beforeList) {
            // Deletions need this separate reverse scan, because a before element with no match
            // never comes up in the first loop.
            if (null == findSame(before, afterList, keyFieldNames, fieldValueReader)) {
                deleteList.add(before);
            }
        }
        return new List[]{addList, updateList, deleteList};
    }

    private static Object findSame(Object element, List list, String[] fieldNames, BiFunction<Object, String, Object> fieldValueReader) {
        for (Object candidate : list) {
            if (isSame(element, candidate, fieldNames, fieldValueReader)) {
                return candidate;
            }
        }
        return null;
    }

    private static boolean isSame(Object element1, Object element2, String[] fieldNames, BiFunction<Object, String, Object> fieldValueReader) {
        // Objects.equals treats two nulls as equal, so elements that both hold null in a field, or
        // are both null, match.
        if (null == fieldNames || fieldNames.length == 0) {
            return Objects.equals(element1, element2);
        }
        for (String fieldName : fieldNames) {
            if (!Objects.equals(fieldValueReader.apply(element1, fieldName), fieldValueReader.apply(element2, fieldName))) {
                return false;
            }
        }
        return true;
    }
}
