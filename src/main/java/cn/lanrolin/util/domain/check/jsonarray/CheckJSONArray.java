/*
 * Validates the objects in a fastjson JSONArray field by field in a fluent chain. newCheck stores
 * the array in the per-instance QuickFlow's context data. Each check starts a service flow with
 * its field names, values and message as temporary data, after two common flows registered on that
 * QuickFlow vet the message and the array. Every method returns this, so checks run in call order.
 */
package cn.lanrolin.util.domain.check.jsonarray;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.check.common.flow.CheckMessageNotEmptyFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.check.CheckJSONArrayContainValueServiceFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.check.CheckJSONArrayIdFieldServiceFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.check.CheckJSONArrayInValueListServiceFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.check.CheckJSONArrayNotEmptyServiceFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.check.CheckJSONArrayNotNullServiceFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.check.CheckJSONArrayNotRepeatServiceFlow;
import cn.lanrolin.util.module.check.jsonarray.flow.common.CheckJSONArrayNotEmptyCommonFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;
import java.util.List;

/**校验JSONArray*/
public class CheckJSONArray {
    /**
     * Per instance, so arrays under check in separate objects never share context data; this runs
     * before newCheck stores the array.
     */
    private QuickFlow quickFlow;
    {
        // One per instance. Each check's flow first runs the message check and then the array
        // check, in that order, before its business flow.
        quickFlow = QuickFlowBuilder.newInstance()
                .beforeExecuteBusinessFlow(
                        //检验消息是否合法
                        new CheckMessageNotEmptyFlow(),
                        //检验jsonArray是否空
                        new CheckJSONArrayNotEmptyCommonFlow()
                );
    }
    /**
     * Use this instead of the implicit constructor, which leaves no "array" in the context for the
     * checks to read.
     */
    public static CheckJSONArray newCheck(JSONArray array){
        // The array is stored as given, and null elements are not dropped as in
        // CheckInstanceList.newCheck. Later checks read it back under "array" from this instance's
        // flow.
        CheckJSONArray checkJSONArray = new CheckJSONArray();
        checkJSONArray.quickFlow.putContextData("array",array);
        return checkJSONArray;
    }

    /**非空校验*/
    public CheckJSONArray notNullCheck(String fieldName, String message){
        quickFlow.startFlow(new CheckJSONArrayNotNullServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**非空集合检测*/
    public CheckJSONArray notEmptyCheck(String fieldName, String message){
        quickFlow.startFlow(new CheckJSONArrayNotEmptyServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**允许值列表校验*/
    public CheckJSONArray inValueCheck(String fieldName, List allowValueList, String message){
        // The allow list goes to the flow as given; unlike CheckInstance.inValueCheck, this method
        // does no empty-list test.
        quickFlow.startFlow(new CheckJSONArrayInValueListServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("allowValueList",allowValueList)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**非重复元素列表校验*/
    public CheckJSONArray notRepeatCheck(List<String> fieldNames, String message){
        // Takes field names only as a list, so a single field is passed as ["code"]; the whole
        // list goes to the flow as one value.
        quickFlow.startFlow(new CheckJSONArrayNotRepeatServiceFlow())
                .putTemporaryData("fieldNames",fieldNames)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**ID检验*/
    public CheckJSONArray idFieldCheck(String idFieldName,String message){
        quickFlow.startFlow(new CheckJSONArrayIdFieldServiceFlow())
                .putTemporaryData("idFieldName",idFieldName)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }

    /**包含值校验*/
    public CheckJSONArray containValueCheck(String fieldName, Object containValue, String message) {
        // Wraps the single value in a one-element list, so containValueCheck("type", 2, msg) runs
        // the same flow as containValueListCheck with [2]. An Object-typed argument, even an array
        // or null, stays one element.
        containValueListCheck(fieldName, Arrays.asList(containValue), message);
        return this;
    }

    /**包含值列表校验*/
    public CheckJSONArray containValueListCheck(String fieldName, List containValueList, String message){
        quickFlow.startFlow(new CheckJSONArrayContainValueServiceFlow())
                .putTemporaryData("fieldName",fieldName)
                .putTemporaryData("containValueList",containValueList)
                .putTemporaryData("message",message)
                .execute();
        return this;
    }
}
