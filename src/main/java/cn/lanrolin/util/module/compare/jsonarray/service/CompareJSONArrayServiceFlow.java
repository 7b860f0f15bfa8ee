/*
 * Compares an old and a new JSON array of objects and returns three results: added objects under
 * "addCompareArray", matched before/after pairs under "updateJSONArrayCompareList" and removed
 * objects under "deleteCompareArray". The matching itself is done by
 * CompareInstanceListServiceFlow.compare, which is given a reader that casts every element to
 * JSONObject. This flow only reads the option from the context and reshapes the three lists that
 * compare returns.
 */
package cn.lanrolin.util.module.compare.jsonarray.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.compare.jsonarray.UpdateJSONArrayCompare;
import cn.lanrolin.util.module.compare.instanceList.service.CompareInstanceListServiceFlow;
import cn.lanrolin.util.module.compare.jsonarray.domain.CompareJSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比新旧JSON数组服务流程
 */
public class CompareJSONArrayServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Every element of both arrays must be a JSONObject, or the reader's cast throws
        // ClassCastException during the comparison.
        CompareJSONArrayQueryOption option = flowContext.checkInstanceData(CompareJSONArrayQueryOption.class);
        // The same comparison as for instance lists, with field values read from the objects.
        List[] compareLists = CompareInstanceListServiceFlow.compare(option.beforeJSONArray, option.afterJSONArray, option.addCheckFieldNames, option.updateCheckFieldNames,
                (object, fieldName) -> ((JSONObject) object).get(fieldName));
        List<UpdateJSONArrayCompare> updateJSONArrayCompareList = new ArrayList<>();
        // Index 1 holds two-element Object arrays, with the old object first and the new one
        // second. Each pair becomes an UpdateJSONArrayCompare, in the order compare returned them.
        for (Object updatePair : compareLists[1]) {
            UpdateJSONArrayCompare updateJSONArrayCompare = new UpdateJSONArrayCompare();
            updateJSONArrayCompare.beforeObject = (JSONObject) ((Object[]) updatePair)[0];
            updateJSONArrayCompare.afterObject = (JSONObject) ((Object[]) updatePair)[1];
            updateJSONArrayCompareList.add(updateJSONArrayCompare);
        }
        // Indexes 0 and 2 hold the added and the removed objects, and each list is wrapped as a
        // JSONArray.
        flowContext.putReturnData("addCompareArray", new JSONArray(compareLists[0]));
        flowContext.putReturnData("updateJSONArrayCompareList", updateJSONArrayCompareList);
        flowContext.putReturnData("deleteCompareArray", new JSONArray(compareLists[2]));
    }

    @Override
    public String name() {
        return "对比新旧JSON数组服务流程";
    }
}
