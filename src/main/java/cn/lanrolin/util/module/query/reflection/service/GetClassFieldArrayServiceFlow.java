/*
 * Collects the fields of ReflectionOption.clazz and of all its superclasses, subclass fields
 * first, and stores them as fieldList. Each declared field is made accessible, then kept only if
 * it passes the final, static, name-list and custom-filter checks, in that order. A null clazz
 * yields an empty list.
 */
package cn.lanrolin.util.module.query.reflection.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.reflection.domain.ReflectionOption;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class GetClassFieldArrayServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        ReflectionOption reflectionOption = flowContext.checkInstanceData(ReflectionOption.class);
        Class clazz = reflectionOption.clazz;
        List<Field> fieldList = new ArrayList<>();
        while(null!=clazz){
            Field[] fields = clazz.getDeclaredFields();
            // Accessibility is set on the whole array before filtering, so the returned fields can
            // be read even when they are private.
            Field.setAccessible(fields,true);
            for(Field field:fields) {
                //忽略final属性
                if(reflectionOption.ignoreFinalField&&Modifier.isFinal(field.getModifiers())){
                    continue;
                }
                //忽略static属性
                if(reflectionOption.ignoreStaticField&&Modifier.isStatic(field.getModifiers())){
                    continue;
                }
                //指定字段名列表
                if(!reflectionOption.filterFieldNames.isEmpty() && !reflectionOption.filterFieldNames.contains(field.getName())){
                    continue;
                }
                //使用过滤器过滤属性值
                if(null!=reflectionOption.fieldFilter && !reflectionOption.fieldFilter.filterField(field)){
                    continue;
                }
                fieldList.add(field);
            }
            clazz = clazz.getSuperclass();
        }
        flowContext.putTemporaryData("fieldList", fieldList);
    }

    @Override
    public String name() {
        return "获取反射类所有字段服务流程";
    }
}
