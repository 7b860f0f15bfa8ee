/*
 * Works like the instance-list comparer but on fastjson arrays: chained setters fill one query
 * option with the before and after arrays and the field-name lists, and execute runs the JSON
 * array compare flow with that option as temporary data. The resulting flow context is wrapped in
 * a CompareJSONArrayResponse for reading the outcome.
 */
package cn.lanrolin.util.domain.compare.jsonarray;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.compare.jsonarray.domain.CompareJSONArrayQueryOption;
import cn.lanrolin.util.module.compare.jsonarray.service.CompareJSONArrayServiceFlow;

import com.alibaba.fastjson.JSONArray;

public class CompareJSONArray {
    /**
     * Created in the constructor and never replaced, so every setter writes into this one object.
     */
    private CompareJSONArrayQueryOption compareJSONArrayQueryOption;

    public CompareJSONArray(){
        this.compareJSONArrayQueryOption = new CompareJSONArrayQueryOption();
    }

    public static CompareJSONArray newInstance(){
        CompareJSONArray compareJSONArray = new CompareJSONArray();
        return compareJSONArray;
    }

    public CompareJSONArray beforeJSONArray(JSONArray beforeJSONArray){
        this.compareJSONArrayQueryOption.beforeJSONArray = beforeJSONArray;
        return this;
    }

    public CompareJSONArray afterJSONArray(JSONArray afterJSONArray){
        this.compareJSONArrayQueryOption.afterJSONArray = afterJSONArray;
        return this;
    }

    public CompareJSONArray addCheckFieldNames(String[] addCheckFieldNames){
        this.compareJSONArrayQueryOption.addCheckFieldNames = addCheckFieldNames;
        return this;
    }

    public CompareJSONArray updateCheckFieldNames(String[] updateCheckFieldNames){
        this.compareJSONArrayQueryOption.updateCheckFieldNames = updateCheckFieldNames;
        return this;
    }

    /**
     * Settings persist on the option between calls, so calling execute again runs a fresh flow on
     * the same inputs.
     */
    public CompareJSONArrayResponse execute(){
        FlowContext flowContext = QuickFlowBuilder
                .startFlow(new CompareJSONArrayServiceFlow())
                .putTemporaryInstanceData(compareJSONArrayQueryOption)
                .execute();
        CompareJSONArrayResponse compareJSONArrayResponse = new CompareJSONArrayResponse(flowContext);
        return compareJSONArrayResponse;
    }
}
