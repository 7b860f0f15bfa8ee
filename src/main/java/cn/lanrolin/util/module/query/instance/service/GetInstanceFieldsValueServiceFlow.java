/*
 * Reads several fields of one object and returns them as "fieldValue". A single name gives the raw
 * value; more names give one string of all the values joined by the option's separator. Field
 * lookup and missing-field handling come from GetInstanceFieldValueServiceFlow.
 */
package cn.lanrolin.util.module.query.instance.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.instance.domain.InstanceQueryOption;

/**
 * 获取实例多个字段值服务流程
 */
public class GetInstanceFieldsValueServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // An empty array skips both the single-name case and the loop, so the result is an empty
        // string.
        String[] fieldNames = flowContext.checkData("fieldNames", String[].class);
        InstanceQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceQueryOption.class);
        // One name gives the raw value, as getSingleFieldValue does.
        if (fieldNames.length == 1) {
            flowContext.putReturnData("fieldValue", GetInstanceFieldValueServiceFlow.getFieldValue(instanceQueryOption, fieldNames[0]));
            return;
        }
        // Several names give their values as text joined by the separator; a null value adds the
        // text "null". Example: id=1, type=2 with "_" gives "1_2".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < fieldNames.length; i++) {
            // The separator goes only between values, never before the first value or after the
            // last.
            if (i > 0) {
                builder.append(instanceQueryOption.fieldSeparator);
            }
            // A missing field that the lookup ignored also adds "null", so in the joined text it
            // cannot be told apart from a null value.
            builder.append(GetInstanceFieldValueServiceFlow.getFieldValue(instanceQueryOption, fieldNames[i]));
        }
        flowContext.putReturnData("fieldValue", builder.toString());
    }

    @Override
    public String name() {
        return "获取实例多个字段值服务流程";
    }
}
