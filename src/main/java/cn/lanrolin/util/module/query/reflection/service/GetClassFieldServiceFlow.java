/*
 * Finds one field named by the fieldName context value. The search starts at
 * ReflectionOption.clazz and moves up through its superclasses; the first match is made accessible
 * and returned as field.
 */
package cn.lanrolin.util.module.query.reflection.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.reflection.domain.ReflectionOption;

import java.lang.reflect.Field;

public class GetClassFieldServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = (String) flowContext.checkData("fieldName");
        ReflectionOption reflectionOption = flowContext.checkInstanceData(ReflectionOption.class);
        Class clazz = reflectionOption.clazz;
        // The name is captured before the loop reassigns clazz, so the error names the class where
        // the search started.
        String initialClassName = clazz.getName();
        // The loop stops at the first class with no superclass, so that top class itself is never
        // searched.
        while(null!=clazz.getSuperclass()){
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                flowContext.putReturnData("field", field);
                return;
            } catch (NoSuchFieldException e) {
                //找不到对应字段名就向上一级继续寻找是否有对应字段
                clazz = clazz.getSuperclass();
            }
        }
        // With ignoreNotExistField set, the flow ends without returning any field.
        if(!reflectionOption.ignoreNotExistField){
            throw new IllegalArgumentException("类字段不存在!字段名:" + fieldName + ",类名:" + initialClassName);
        }
    }

    @Override
    public String name() {
        return "获取反射类指定字段服务流程";
    }
}
