/*
 * Passes only when at least one element of the "valueArray" entry is non-null; a missing array, or
 * one holding only nulls, fails.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.Arrays;
import java.util.Objects;

/**
 * 数组任一值非空校验服务流程
 */
public class CheckInstanceNotNullAnyServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object[] valueArray = flowContext.getData("valueArray", Object[].class);
        // allMatch on an empty stream is true, so an empty array fails too.
        if (null == valueArray || Arrays.stream(valueArray).allMatch(Objects::isNull)) {
            throw new IllegalArgumentException(flowContext.getData("message") + "不能为空");
        }
    }

    @Override
    public String name() {
        return "数组任一值非空校验服务流程";
    }
}
