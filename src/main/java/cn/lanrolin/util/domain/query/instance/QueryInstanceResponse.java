/*
 * Reads field values from the object held in an InstanceQueryOption. The constructor registers the
 * option on a private QuickFlow engine. Each getter starts a flow with the field name or names as
 * temporary data and reads the answer under "fieldValue". Single-field reads use
 * GetInstanceFieldValueServiceFlow and multi-field reads use GetInstanceFieldsValueServiceFlow.
 */
package cn.lanrolin.util.domain.query.instance;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.instance.domain.InstanceQueryOption;
import cn.lanrolin.util.module.query.instance.service.GetInstanceFieldValueServiceFlow;
import cn.lanrolin.util.module.query.instance.service.GetInstanceFieldsValueServiceFlow;

import java.util.Collection;

public class QueryInstanceResponse {

    /**
     * Each response has its own flow engine, which holds its option.
     */
    private QuickFlow quickFlow = QuickFlowBuilder.newInstance();

    public QueryInstanceResponse(InstanceQueryOption instanceQueryOption) {
        quickFlow.putContextInstanceData(instanceQueryOption);
    }

    /**
     * 获取单个字段值
     *
     * @param fieldName 字段名称
     */
    public Object getSingleFieldValue(String fieldName) {
        FlowContext flowContext = quickFlow.startFlow(new GetInstanceFieldValueServiceFlow())
                .putTemporaryData("fieldName", fieldName)
                .execute();
        Object fieldValue = flowContext.getData("fieldValue");
        return fieldValue;
    }

    /**
     * 获取单个字段值并转换为特定类类型
     *
     * @param fieldName 字段名称
     * @param classType 字段特定类类型
     */
    public <T> T getSingleFieldValue(String fieldName, Class<T> classType) {
        // Runs the same flow as the untyped overload; only the final read differs, because it
        // passes classType to getData.
        FlowContext flowContext = quickFlow.startFlow(new GetInstanceFieldValueServiceFlow())
                .putTemporaryData("fieldName", fieldName)
                .execute();
        T fieldValue = flowContext.getData("fieldValue", classType);
        return fieldValue;
    }

    /**
     * 根据字段数组获取对应的字段值
     *
     * @param fieldNames 结果字段数组
     */
    public Object getMultipleFieldValue(String... fieldNames) {
        // With varargs, a call with no names passes an empty array rather than null.
        FlowContext flowContext = quickFlow.startFlow(new GetInstanceFieldsValueServiceFlow())
                .putTemporaryData("fieldNames", fieldNames)
                .execute();
        Object fieldValue = flowContext.getData("fieldValue");
        return fieldValue;
    }

    /**
     * 根据字段集合获取对应的字段值
     *
     * @param fieldNames 结果字段集合
     */
    public Object getMultipleFieldValue(Collection<String> fieldNames) {
        // toArray(new String[0]) makes an array sized to the collection, so both multi-field
        // overloads give the flow a String array. An empty collection gives an empty array, and a
        // null collection throws NullPointerException here before the flow starts.
        FlowContext flowContext = quickFlow.startFlow(new GetInstanceFieldsValueServiceFlow())
                .putTemporaryData("fieldNames", fieldNames.toArray(new String[0]))
                .execute();
        Object fieldValue = flowContext.getData("fieldValue");
        return fieldValue;
    }
}
