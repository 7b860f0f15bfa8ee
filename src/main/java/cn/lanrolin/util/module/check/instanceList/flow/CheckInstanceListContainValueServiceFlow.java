/*
 * For the list set up by newCheck, collects one field value per element and requires every value
 * in "containValueList" to appear among them. Values are read through the protected
 * getFieldValueList, which the JSON array subclass overrides to read map entries instead of
 * instance fields.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.check.common.flow.CheckListMessageNotEmptyFlow;

import java.util.List;

/**
 * 实例列表字段包含值校验服务流程
 */
public class CheckInstanceListContainValueServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String message = flowContext.checkData("message", String.class);
        List fieldValueList = getFieldValueList(flowContext, flowContext.checkData("fieldName", String.class));
        // Each listed value must be the field value of at least one element.
        for (Object containValue : flowContext.checkData("containValueList", List.class)) {
            // Example: field values [1, 2, 2] with containValueList [2, 3] fail on 3; an empty
            // containValueList passes.
            if (!fieldValueList.contains(containValue)) {
                throw new IllegalArgumentException(message + "未包含值:[" + containValue + "]");
            }
        }
    }

    @Override
    public String name() {
        return "实例列表字段包含值校验服务流程";
    }

    /**
     * 获取每个待校验元素的字段值
     */
    protected List getFieldValueList(FlowContext flowContext, String... fieldNames) {
        return CheckListMessageNotEmptyFlow.getFieldValueList(flowContext, fieldNames);
    }
}
