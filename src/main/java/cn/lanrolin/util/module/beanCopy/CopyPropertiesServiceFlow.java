/*
 * Shallow-copies same-named field values from the context's "source" object onto its "target". It
 * also provides the static copy routine that the null-skipping variant calls with its flag set.
 * The source's fields are found through QueryReflection on its class, and each value is written
 * through one QueryInstance over the target.
 */
package cn.lanrolin.util.module.beanCopy;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.domain.query.reflection.QueryReflection;

import java.lang.reflect.Field;

/**
 * 复制对象属性服务流程
 */
public class CopyPropertiesServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        copyProperties(flowContext.checkData("source"), flowContext.checkData("target"), false);
    }

    @Override
    public String name() {
        return "复制对象属性服务流程";
    }

    /**
     * Each field of the source's class and superclasses, static and final ones aside, is set on
     * the target field of the same name. A name the target lacks, or a value its field cannot
     * take, is skipped.
     * @param skipNullValue 源字段值为空时是否保留目标字段值
     */
    static void copyProperties(Object source, Object target, boolean skipNullValue) throws IllegalAccessException {
        // Built once, outside the loop, so every field write goes through the same target query
        // with the same two ignore flags.
        QueryInstance targetQuery = QueryInstance.newQuery(target).ignoreNotExistField(true).ignoreFieldTypeMismatch(true);
        for (Field field : QueryReflection.newQuery(source.getClass()).execute().getFieldList()) {
            // An IllegalAccessException from this read is declared, not caught, so it ends the
            // copy partway and leaves earlier fields already written.
            Object fieldValue = field.get(source);
            // With skipNullValue false, a null is written too, which clears the target field.
            if (skipNullValue && null == fieldValue) {
                continue;
            }
            targetQuery.setFieldValue(field.getName(), fieldValue);
        }
    }
}
