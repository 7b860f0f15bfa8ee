package cn.lanrolin.util.module.check.jsonarray.flow.common;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 检查校验数组不能为空
 */
public class CheckJSONArrayNotEmptyCommonFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArray array = flowContext.getData("array", JSONArray.class);
        if (null == array || array.isEmpty()) {
            throw new IllegalArgumentException(flowContext.getData("message") + "数组不能为空");
        }
    }

    @Override
    public String name() {
        return "检查校验数组不能为空";
    }

    /**
     * The field values of each object of the array set by newCheck, in array order: one name
     * gives the raw value, several give the list of their values.
     */
    public static List getFieldValueList(FlowContext flowContext, String... fieldNames) {
        JSONArray array = flowContext.checkData("array", JSONArray.class);
        List fieldValueList = new ArrayList();
        for (int i = 0; i < array.size(); i++) {
            Object[] fieldValues = new Object[fieldNames.length];
            for (int j = 0; j < fieldNames.length; j++) {
                fieldValues[j] = array.getJSONObject(i).get(fieldNames[j]);
            }
            fieldValueList.add(fieldNames.length == 1 ? fieldValues[0] : Arrays.asList(fieldValues));
        }
        return fieldValueList;
    }
}
