/*
 * Validates a collection of beans field by field in a fluent chain. newCheck strips null elements
 * and stores the collection in the per-instance QuickFlow's context data. Each check then starts a
 * service flow with its field names, values and message as temporary data, and that flow has the
 * collection in its context. checkConsumer alone skips the flows and walks the stored list itself.
 * Instances must come from newCheck, because a plain constructor call leaves no "list" in the
 * context.
 */
package cn.lanrolin.util.domain.check.instanceList;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.check.common.flow.CheckListMessageNotEmptyFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListContainValueServiceFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListIdFieldServiceFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListInValueListFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotEmptyServiceFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotNullAllServiceFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotNullServiceFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotRepeatServiceFlow;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**校验实例列表*/
public class CheckInstanceList<T> {
    /**
     * One per instance. The list under check is kept in this QuickFlow's context data, not in the
     * CheckInstanceList object.
     */
    private QuickFlow quickFlow;
    {
        // Instance initializer, so each CheckInstanceList gets its own flow before newCheck stores
        // data on it; CheckListMessageNotEmptyFlow is registered to run before each business flow.
        quickFlow = QuickFlowBuilder.newInstance()
                .beforeExecuteBusinessFlow(
                        //获取对应消息
                        new CheckListMessageNotEmptyFlow()
                );
    }
    public static <T> CheckInstanceList<T> newCheck(Collection<T> list){
        // Changes the caller's collection in place: its nulls are removed, so a collection holding
        // nulls must support removal, and a null list throws NullPointerException.
        list.removeIf(instance-> Objects.isNull(instance));
        // Later checks read the list back under "list" from this instance's flow.
        CheckInstanceList<T> checkInstanceList = new CheckInstanceList<>();
        checkInstanceList.quickFlow.putContextData("list",list);
        return checkInstanceList;
    }

    /**非空校验*/
    public CheckInstanceList<T> notNullCheck(String fieldName, String message){
        quickFlow.startFlow(new CheckInstanceListNotNullServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**非空集合检测*/
    public CheckInstanceList<T> notEmptyCheck(String fieldName, String message){
        quickFlow.startFlow(new CheckInstanceListNotEmptyServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**字段同时非空校验*/
    public CheckInstanceList<T> notNullAllCheck(String[] fieldNameArray, String message){
        quickFlow.startFlow(new CheckInstanceListNotNullAllServiceFlow())
                .putTemporaryData("fieldNameArray",fieldNameArray)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**允许值列表校验*/
    public CheckInstanceList<T> inValueCheck(String fieldName, List allowValueList, String message){
        quickFlow.startFlow(new CheckInstanceListInValueListFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("allowValueList",allowValueList)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**非重复值校验*/
    public CheckInstanceList<T> notRepeatCheck(String fieldName, String message){
        // Delegates with a one-element list, so "code" becomes ["code"], and a single field and a
        // field list share one flow.
        return notRepeatCheck(Arrays.asList(fieldName),message);
    }

    /**非重复元素列表校验*/
    public CheckInstanceList<T> notRepeatCheck(List<String> fieldNames, String message){
        quickFlow.startFlow(new CheckInstanceListNotRepeatServiceFlow())
                .putTemporaryData("fieldNames",fieldNames)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**ID字段校验*/
    public CheckInstanceList<T> idFieldCheck(String idFieldName, String message){
        quickFlow.startFlow(new CheckInstanceListIdFieldServiceFlow())
                .putTemporaryData("idFieldName",idFieldName)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**包含值校验*/
    public CheckInstanceList<T> containValueCheck(String fieldName, Object containValue, String message){
        // Wraps the single value in a one-element list. Because the parameter is typed Object,
        // even null or an array stays one element and is not spread.
        containValueListCheck(fieldName, Arrays.asList(containValue), message);
        return this;
    }

    /**包含值列表校验*/
    public CheckInstanceList<T> containValueListCheck(String fieldName, List containValueList, String message){
        quickFlow.startFlow(new CheckInstanceListContainValueServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("containValueList",containValueList)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**自定义校验*/
    public CheckInstanceList<T> checkConsumer(CheckInstanceListConsumer<T> checkInstanceListConsumer){
        // Reads the collection stored by newCheck, whose nulls were already removed, so the
        // consumer never receives null.
        List<T> list = quickFlow.getContextData("list",List.class);
        // Checks elements in iteration order; the first exception from the consumer ends the loop
        // and the chain, and later elements go unchecked.
        for(T instance:list){
            checkInstanceListConsumer.checkSingleInstance(instance);
        }
        return this;
    }
}
