/*
 * Precondition flow for the JSON array checks: it fails unless the "array" entry is a non-empty
 * JSONArray, and the error is prefixed with the "message" entry. Its static helper feeds the
 * shared per-element reader with Map lookups, which is how the JSON check subclasses get their
 * field values.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.common;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.check.common.flow.CheckListMessageNotEmptyFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * 检查校验数组不能为空
 */
public class CheckJSONArrayNotEmptyCommonFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArray array = flowContext.getData("array", JSONArray.class);
        if (null == array || array.isEmpty()) {
            throw new IllegalArgumentException(flowContext.getData("message") + "数组不能为空");
        }
    }

    @Override
    public String name() {
        return "检查校验数组不能为空";
    }

    /**
     * The field values of each object of the array set by newCheck, in array order: one name
     * gives the raw value, several give the list of their values.
     */
    public static List getFieldValueList(FlowContext flowContext, String... fieldNames) {
        // Each element is cast to Map, so a scalar element throws ClassCastException, and a null
        // element passes the cast and then throws NullPointerException on get.
        return CheckListMessageNotEmptyFlow.getFieldValueList(flowContext.checkData("array", JSONArray.class),
                (object, fieldName) -> ((Map) object).get(fieldName), fieldNames);
    }
}
