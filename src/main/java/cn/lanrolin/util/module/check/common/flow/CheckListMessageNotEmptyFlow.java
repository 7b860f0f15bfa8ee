/*
 * Precondition flow for the list checks: it reuses the parent's non-empty "message" check and then
 * requires a "list" entry in the context. Its static helpers turn a collection of elements into
 * one value per element, and the list check flows iterate over those values. The Collection
 * overload takes a reader function, so the JSON array flows reuse it with map lookups instead of
 * reflection.
 */
package cn.lanrolin.util.module.check.common.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.domain.query.instance.QueryInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

/**
 * 检查校验消息不能为空,且已设置校验列表
 */
public class CheckListMessageNotEmptyFlow extends CheckMessageNotEmptyFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The message check runs first, so a missing message is reported before a missing list.
        super.executeBusinessFlow(flowContext);
        // Only the key's presence is tested here; an empty list still passes.
        if (!flowContext.containKey("list")) {
            throw new IllegalArgumentException("校验列表未设置");
        }
    }

    @Override
    public String name() {
        return "检查校验消息不能为空且已设置校验列表";
    }

    /**
     * The field values of each instance of the list set by newCheck, in list order: one name
     * gives the raw value, several give the list of their values.
     */
    public static List getFieldValueList(FlowContext flowContext, String... fieldNames) {
        return getFieldValueList(flowContext.checkData("list", Collection.class),
                (instance, fieldName) -> QueryInstance.newQuery(instance).execute().getSingleFieldValue(fieldName), fieldNames);
    }

    /**
     * The field values of each element, read with the given reader: one name gives the raw value,
     * several give the list of their values.
     */
    public static List getFieldValueList(Collection elements, BiFunction<Object, String, Object> fieldValueReader, String... fieldNames) {
        List fieldValueList = new ArrayList();
        for (Object element : elements) {
            Object[] fieldValues = new Object[fieldNames.length];
            for (int i = 0; i < fieldNames.length; i++) {
                fieldValues[i] = fieldValueReader.apply(element, fieldNames[i]);
            }
            // Example: names {"id"} over two elements give [1, 2]; names {"a", "b"} give [[a1,
            // b1], [a2, b2]], fixed-size lists that equal each other element by element.
            fieldValueList.add(fieldNames.length == 1 ? fieldValues[0] : Arrays.asList(fieldValues));
        }
        return fieldValueList;
    }
}
