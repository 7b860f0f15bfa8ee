/*
 * Reads one named field of an object by reflection and returns its value as "fieldValue". The
 * static getField and getFieldValue methods are also called by the multi-field and set flows in
 * this package. Their handling of missing fields, controlled by ignoreNotExistField, therefore
 * applies to all three flows.
 */
package cn.lanrolin.util.module.query.instance.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.reflection.QueryReflection;
import cn.lanrolin.util.module.query.instance.domain.InstanceQueryOption;

import java.lang.reflect.Field;

/**
 * 获取实例单个字段值服务流程
 */
public class GetInstanceFieldValueServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = flowContext.checkData("fieldName", String.class);
        // The option's instance must not be null, because getField calls getClass on it.
        InstanceQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceQueryOption.class);
        // A null value, like a missing field that is ignored, leaves no "fieldValue".
        flowContext.putReturnData("fieldValue", getFieldValue(instanceQueryOption, fieldName));
    }

    @Override
    public String name() {
        return "获取实例单个字段值服务流程";
    }

    /**
     * The field is looked up on the instance's class and its superclasses. A missing field throws
     * unless ignoreNotExistField is set, and then gives null.
     */
    static Object getFieldValue(InstanceQueryOption instanceQueryOption, String fieldName) throws IllegalAccessException {
        Field field = getField(instanceQueryOption, fieldName);
        // A null field only comes back when the lookup ignored a missing name, so a null result
        // can mean "no such field" as well as a null value.
        if (null == field) {
            return null;
        }
        // Reflection returns primitive fields boxed, so an int field comes back as an Integer.
        return field.get(instanceQueryOption.instance);
    }

    /**
     * The field of the instance's class or a superclass; a missing one throws unless
     * ignoreNotExistField is set, and then gives null.
     */
    static Field getField(InstanceQueryOption instanceQueryOption, String fieldName) {
        // A new query is built on every call, against the runtime class of the instance.
        return QueryReflection.newQuery(instanceQueryOption.instance.getClass())
                .ignoreNotExistField(instanceQueryOption.ignoreNotExistField)
                .execute()
                .getField(fieldName);
    }
}
