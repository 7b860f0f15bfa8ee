/*
 * Rejects the flow with IllegalArgumentException when the "message" entry, the text the check
 * flows put in front of their errors, is absent or empty.
 */
package cn.lanrolin.util.module.check.common.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**
 * 检查校验消息不能为空
 */
public class CheckMessageNotEmptyFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String message = flowContext.getData("message", String.class);
        // Text made only of spaces is not empty and passes.
        if (null == message || message.isEmpty()) {
            throw new IllegalArgumentException("校验消息不能为空");
        }
    }

    @Override
    public String name() {
        return "检查校验消息不能为空";
    }
}
