/*
 * Guards a single context "value" against emptiness and throws IllegalArgumentException prefixed
 * by the "message" entry. Objects of any other type pass whenever they are not null.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 非空集合校验服务流程
 */
public class CheckInstanceNotEmptyServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Null, empty text, and an empty collection, map or array all count as empty.
        Object value = flowContext.getData("value");
        // null is tested first, so the later instanceof and getClass calls never see it;
        // Array.getLength also covers primitive arrays such as int[].
        if (null == value
                || value instanceof CharSequence && ((CharSequence) value).length() == 0
                || value instanceof Collection && ((Collection) value).isEmpty()
                || value instanceof Map && ((Map) value).isEmpty()
                || value.getClass().isArray() && Array.getLength(value) == 0) {
            throw new IllegalArgumentException(flowContext.getData("message") + "不能为空");
        }
    }

    @Override
    public String name() {
        return "非空集合校验服务流程";
    }
}
