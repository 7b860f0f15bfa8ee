/*
 * Business flow that copies the field values of the context's "source" object onto its "target"
 * object through the shared copy routine, with null-skipping switched on.
 */
package cn.lanrolin.util.module.beanCopy;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**
 * 复制非空对象属性服务流程
 */
public class CopyNotNullPropertiesServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // As CopyPropertiesServiceFlow, but a null source value leaves the target's value.
        CopyPropertiesServiceFlow.copyProperties(flowContext.checkData("source"), flowContext.checkData("target"), true);
    }

    @Override
    public String name() {
        return "复制非空对象属性服务流程";
    }
}
