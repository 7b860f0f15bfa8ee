/*
 * Applies the inherited null check to the "fieldName" key of each object in the JSON array set by
 * newCheck.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotNullServiceFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.common.CheckJSONArrayNotEmptyCommonFlow;

import java.util.List;

/**
 * JSON数组字段非空校验服务流程
 * 与实例列表的校验相同,字段值取自newCheck设置的JSON数组
 */
public class CheckJSONArrayNotNullServiceFlow extends CheckInstanceListNotNullServiceFlow {
    @Override
    public String name() {
        return "JSON数组字段非空校验服务流程";
    }

    @Override
    protected List getFieldValueList(FlowContext flowContext, String... fieldNames) {
        // A missing key reads as null through Map.get, just as a key mapped to null does, and both
        // reach the null check.
        return CheckJSONArrayNotEmptyCommonFlow.getFieldValueList(flowContext, fieldNames);
    }
}
