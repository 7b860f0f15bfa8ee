/*
 * Writes the value of "fieldValue" into one named field of the option's instance by reflection,
 * finding the field the same way GetInstanceFieldValueServiceFlow does. A missing field ignored
 * through ignoreNotExistField and a type mismatch ignored through ignoreFieldTypeMismatch both
 * return without changing the instance.
 */
package cn.lanrolin.util.module.query.instance.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.instance.domain.InstanceQueryOption;

import java.lang.reflect.Field;

/**
 * 设置实例单个字段值服务流程
 */
public class SetInstanceFieldValueServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = flowContext.checkData("fieldName", String.class);
        // A null value is never stored, so an absent key means the field is set to null.
        Object fieldValue = flowContext.getData("fieldValue");
        InstanceQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceQueryOption.class);
        Field field = GetInstanceFieldValueServiceFlow.getField(instanceQueryOption, fieldName);
        if (null == field) {
            // Only reached when ignoreNotExistField is set; nothing is written and nothing is
            // reported.
            return;
        }
        try {
            // Field.set unboxes and widens the way reflection allows, so an Integer fits a long
            // field. Null into a primitive field, or a String into an int field, throws
            // IllegalArgumentException.
            field.set(instanceQueryOption.instance, fieldValue);
        } catch (IllegalArgumentException e) {
            // The value's type does not fit the field; with ignoreFieldTypeMismatch the field keeps
            // its value.
            if (!instanceQueryOption.ignoreFieldTypeMismatch) {
                // The message names the field's declared type and the value, and the reflection
                // exception is kept as the cause.
                throw new IllegalArgumentException("字段类型不匹配!字段名:" + fieldName + ",字段类型:" + field.getType().getName() + ",当前值:" + fieldValue, e);
            }
        }
    }

    @Override
    public String name() {
        return "设置实例单个字段值服务流程";
    }
}
