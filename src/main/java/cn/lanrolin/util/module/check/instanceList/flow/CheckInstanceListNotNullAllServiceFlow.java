/*
 * Requires every field named in "fieldNameArray" to be non-null on every element. It checks field
 * by field: all elements for the first name, then all of them for the next.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.module.check.common.flow.CheckListMessageNotEmptyFlow;

import java.util.List;

/**
 * 实例列表多个字段同时非空校验服务流程
 */
public class CheckInstanceListNotNullAllServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String message = flowContext.checkData("message", String.class);
        for (String fieldName : flowContext.checkData("fieldNameArray", String[].class)) {
            // One name per call keeps each item a raw value; a call with several names would yield
            // lists, which are never null. The list is read again for each field name.
            for (Object fieldValue : getFieldValueList(flowContext, fieldName)) {
                CheckInstance.newCheck().notNullCheck(fieldValue, message);
            }
        }
    }

    @Override
    public String name() {
        return "实例列表多个字段同时非空校验服务流程";
    }

    /**
     * 获取每个待校验元素的字段值
     */
    protected List getFieldValueList(FlowContext flowContext, String... fieldNames) {
        return CheckListMessageNotEmptyFlow.getFieldValueList(flowContext, fieldNames);
    }
}
