/*
 * Validates one id value from the context. A missing value, null or empty text fails, and a number
 * must be above zero. Any other type, such as non-empty text, passes.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**
 * ID字段校验服务流程
 */
public class CheckInstanceIdFieldServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object idFieldValue = flowContext.getData("idFieldValue");
        Object message = flowContext.getData("message");
        // && binds tighter than ||, so this reads as: null, or else a String that is empty.
        if (null == idFieldValue || idFieldValue instanceof String && ((String) idFieldValue).isEmpty()) {
            throw new IllegalArgumentException(message + "不能为空");
        }
        // A numeric id must be greater than 0.
        if (idFieldValue instanceof Number && ((Number) idFieldValue).doubleValue() <= 0) {
            // Example: an id of 0L or -3 reaches here, while 0.5 does not, since only values at or
            // below zero fail.
            throw new IllegalArgumentException(message + "的值不合法!当前值:[" + idFieldValue + "]");
        }
    }

    @Override
    public String name() {
        return "ID字段校验服务流程";
    }
}
