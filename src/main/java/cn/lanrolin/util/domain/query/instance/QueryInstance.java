/*
 * Reads and writes fields of any object. newQuery stores the target in an InstanceQueryOption, the
 * flag and separator setters adjust it, and execute hands it to QueryInstanceResponse for reads.
 * setFieldValue writes right away rather than at execute, by running
 * SetInstanceFieldValueServiceFlow with the option as temporary instance data. That flow therefore
 * sees only the flag and separator values set before the call.
 */
package cn.lanrolin.util.domain.query.instance;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.query.instance.domain.InstanceQueryOption;
import cn.lanrolin.util.module.query.instance.service.SetInstanceFieldValueServiceFlow;

public class QueryInstance {
    private InstanceQueryOption instanceQueryOption;

    /**
     * The public constructor leaves instance unset; newQuery is the path that fills it in.
     */
    public QueryInstance() {
        instanceQueryOption = new InstanceQueryOption();
    }

    public static QueryInstance newQuery(Object instance) {
        QueryInstance instanceQuery = new QueryInstance();
        instanceQuery.instanceQueryOption.instance = instance;
        return instanceQuery;
    }

    /**
     * 是否忽略不存在字段
     */
    public QueryInstance ignoreNotExistField(boolean ignoreNotExistField) {
        instanceQueryOption.ignoreNotExistField = ignoreNotExistField;
        return this;
    }

    /**
     * 是否忽略字段类型不一致情况
     */
    public QueryInstance ignoreFieldTypeMismatch(boolean ignoreFieldTypeMismatch) {
        instanceQueryOption.ignoreFieldTypeMismatch = ignoreFieldTypeMismatch;
        return this;
    }

    /**
     * 设置单个字段
     *
     * @param fieldName  字段名称
     * @param fieldValue 字段值
     */
    public QueryInstance setFieldValue(String fieldName, Object fieldValue) {
        // The write happens in this call; the option is passed as temporary instance data for this
        // flow run only.
        QuickFlowBuilder.startFlow(new SetInstanceFieldValueServiceFlow())
                .putTemporaryData("fieldName", fieldName)
                .putTemporaryData("fieldValue", fieldValue)
                .putTemporaryInstanceData(instanceQueryOption)
                .execute();
        return this;
    }

    /**
     * 字段分割符
     */
    public QueryInstance fieldSeparator(String fieldSeparator) {
        instanceQueryOption.fieldSeparator = fieldSeparator;
        return this;
    }

    /**
     * The response gets this same option object, so the reads use the target and settings gathered
     * so far.
     */
    public QueryInstanceResponse execute() {
        return new QueryInstanceResponse(instanceQueryOption);
    }
}
