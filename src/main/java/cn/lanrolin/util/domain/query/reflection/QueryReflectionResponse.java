/*
 * Looks up fields for the class and options gathered by QueryReflection by running service flows
 * on a per-response QuickFlow. The ReflectionOption is put into that flow's context once, and each
 * lookup reads its result back from the returned context by key.
 */
package cn.lanrolin.util.domain.query.reflection;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.reflection.domain.ReflectionOption;
import cn.lanrolin.util.module.query.reflection.service.GetClassFieldArrayServiceFlow;
import cn.lanrolin.util.module.query.reflection.service.GetClassFieldServiceFlow;

import java.lang.reflect.Field;
import java.util.List;

public class QueryReflectionResponse {
    /**
     * Each response has its own QuickFlow; per-query state is held as its context data, not in
     * fields.
     */
    private QuickFlow reflectionQuickFlow = QuickFlowBuilder.newInstance();

    /**
     * This constructor is the only place the option is handed over, so both lookups below run
     * against the context it fills.
     */
    public QueryReflectionResponse(ReflectionOption reflectionOption) {
        reflectionQuickFlow.putContextInstanceData(reflectionOption);
    }

    /**
     * 遍历所有字段
     * @return 字段列表
     */
    public List<Field> getFieldList(){
        FlowContext flowContext = reflectionQuickFlow.executeFlowList(new GetClassFieldArrayServiceFlow());
        // The raw List read under the key fieldList is returned as List<Field> through an
        // unchecked conversion, so element types are not verified here.
        List<Field> fieldList = flowContext.getData("fieldList",List.class);
        return fieldList;
    }

    /**
     * 获取字段
     * @param fieldName 字段名称
     * @return 字段
     */
    public Field getField(String fieldName) {
        // The requested name is passed as temporary data under the key fieldName, and the found
        // field is read back under the key field.
        FlowContext flowContext = reflectionQuickFlow.startFlow(new GetClassFieldServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .execute();
        Field field = flowContext.getData("field", Field.class);
        return field;
    }
}
