/*
 * Validates single values in a fluent chain, and each method returns this so checks run in call
 * order. Checks that need more than a plain comparison put the value and message into a shared
 * static QuickFlow as temporary data and run a check flow. isTrueCheck, fieldValueCheck and
 * inValueCheck test inline and throw IllegalArgumentException with the caller's message, so the
 * message-check flow registered on that QuickFlow does not run for them.
 */
package cn.lanrolin.util.domain.check.instance;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.check.common.flow.CheckMessageNotEmptyFlow;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceIdFieldServiceFlow;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotEmptyServiceFlow;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotNullAnyServiceFlow;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotNullServiceFlow;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotRepeatServiceFlow;

import java.util.List;
import java.util.Objects;

/**校验实例*/
public class CheckInstance {
    /**
     * Class-wide and shared by all CheckInstance objects; CheckMessageNotEmptyFlow is registered
     * through beforeExecuteBusinessFlow for each flow started on it.
     */
    private static QuickFlow quickFlow;

    static {
        quickFlow = QuickFlowBuilder.newInstance()
                .beforeExecuteBusinessFlow(
                        //获取对应消息
                        new CheckMessageNotEmptyFlow()
                );
    }
    /**
     * Instances carry no state, so this just returns a fresh head for a chain.
     */
    public static CheckInstance newCheck(){
        CheckInstance checkInstance = new CheckInstance();
        return checkInstance;
    }

    /**非空校验*/
    public CheckInstance notNullCheck(Object value, String message){
        quickFlow.startFlow(new CheckInstanceNotNullServiceFlow())
                .putTemporaryData("value",value)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**数组非空校验*/
    public CheckInstance notNullAnyCheck(Object[] valueArray, String message){
        quickFlow.startFlow(new CheckInstanceNotNullAnyServiceFlow())
                .putTemporaryData("valueArray",valueArray)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**非空集合*/
    public CheckInstance notEmptyCheck(Object value, String message){
        quickFlow.startFlow(new CheckInstanceNotEmptyServiceFlow())
                .putTemporaryData("value",value)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**是否为真*/
    public CheckInstance isTrueCheck(boolean isTrue, String message){
        if(!isTrue){
            throw new IllegalArgumentException(message);
        }
        return this;
    }

    /**实例中字段值符合期望*/
    public CheckInstance fieldValueCheck(Object actualValue, Object expectValue, String message){
        // Objects.equals treats two nulls as equal and also compares types. An actual Integer 3
        // against an expected String "3" fails with "…的值不符合期望!实际值:3,期望值:3", even though both
        // values print alike.
        if(!Objects.equals(actualValue,expectValue)){
            throw new IllegalArgumentException(message + "的值不符合期望!实际值:"+actualValue+",期望值:"+expectValue);
        }
        return this;
    }

    /**允许值列表校验*/
    public CheckInstance inValueCheck(Object value, List allowValueList, String message){
        // A null or empty allow list is rejected before membership is tested, so no value can pass
        // against it. contains uses equals, so a null value passes only if the list holds null.
        if(null==allowValueList||allowValueList.isEmpty()){
            throw new IllegalArgumentException(message + "允许值列表不能为空");
        }
        if(!allowValueList.contains(value)){
            throw new IllegalArgumentException(message + "的值不合法!当前值:["+value+"],允许值列表:"+allowValueList);
        }
        return this;
    }

    /**
     * 非重复值检测
     * @param list 实例列表
     * @param message 异常消息
     */
    public CheckInstance notRepeatCheck(List list, String message){
        quickFlow.startFlow(new CheckInstanceNotRepeatServiceFlow())
                .putTemporaryData("list",list)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**ID字段校验*/
    public CheckInstance idFieldCheck(Object idFieldValue, String message){
        quickFlow.startFlow(new CheckInstanceIdFieldServiceFlow())
                .putTemporaryData("idFieldValue",idFieldValue)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }
}
