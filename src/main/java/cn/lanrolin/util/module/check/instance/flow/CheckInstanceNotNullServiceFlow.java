/*
 * Single-value null check that throws IllegalArgumentException, prefixed by the "message" entry,
 * when "value" is null.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**
 * 非空校验服务流程
 */
public class CheckInstanceNotNullServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // A null value is never stored, so an absent "value" is the null being checked.
        if (null == flowContext.getData("value")) {
            // The message is concatenated as it is, so a missing message prints as the text null.
            throw new IllegalArgumentException(flowContext.getData("message") + "不能为空");
        }
    }

    @Override
    public String name() {
        return "非空校验服务流程";
    }
}
