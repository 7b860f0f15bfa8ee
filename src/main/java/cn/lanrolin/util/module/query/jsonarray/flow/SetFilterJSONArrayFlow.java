/*
 * Prepares the working array that the JSON filter and order flows read as "filterArray". Each
 * element of the option's array is copied into a new JSONArray, which is stored as temporary data.
 */
package cn.lanrolin.util.module.query.jsonarray.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 设置过滤jsonArray
 */
public class SetFilterJSONArrayFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        if(null == jsonQueryOption.array){
            // A null source array breaks the current flow with the message "列表为空".
            flowContext.brokenCurrentFlow("列表为空");
        }
        // A new array is built so that removals and sorting by later flows change only this copy,
        // not the option's array. The element objects are still shared between the two.
        JSONArray filterArray = new JSONArray();
        for(int i=0;i<jsonQueryOption.array.size();i++){
            JSONObject object = jsonQueryOption.array.getJSONObject(i);
            filterArray.add(object);
        }
        flowContext.putTemporaryData("filterArray",filterArray);
    }

    @Override
    public String name() {
        return "设置过滤JSON数组";
    }
}
