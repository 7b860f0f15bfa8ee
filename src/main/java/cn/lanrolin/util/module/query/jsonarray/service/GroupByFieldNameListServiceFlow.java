/*
 * Runs FilterJSONArrayServiceFlow, then groups the remaining objects by the joined values of the
 * fields in "fieldNameArray". The result is returned as "fieldJSONArrayMap", a JSONObject that
 * maps each joined key to a JSONArray of its objects.
 */
package cn.lanrolin.util.module.query.jsonarray.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**根据字段分组流程模板*/
public class GroupByFieldNameListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The options are read here only for fieldSeparator, which is used to join the keys below.
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        flowContext.executeFlowList(new FilterJSONArrayServiceFlow());

        JSONArray filterArray = flowContext.checkData("filterArray", JSONArray.class);
        String[] fieldNameArray = flowContext.checkData("fieldNameArray", String[].class);
        StringBuilder builder = new StringBuilder();
        JSONObject fieldJSONArrayMap = new JSONObject();
        for(int i=0;i<filterArray.size();i++){
            JSONObject object = filterArray.getJSONObject(i);
            //清空字段拼接字符串
            builder.setLength(0);
            for(String fieldName:fieldNameArray){
                // With fields {"city","type"} and separator "-", the object {city:"A",type:1}
                // gives "A-1-", trimmed below to "A-1". A missing field adds the text "null".
                builder.append(object.getString(fieldName)+jsonQueryOption.fieldSeparator);
            }
            if(builder.length()>0){
                // Only the last separator is cut. With an empty fieldNameArray the key stays "",
                // and all objects fall into one group.
                builder.delete(builder.length()-jsonQueryOption.fieldSeparator.length(),builder.length());
            }
            String fieldValue = builder.toString();
            if(!fieldJSONArrayMap.containsKey(fieldValue)){
                fieldJSONArrayMap.put(fieldValue , new JSONArray());
            }
            // Objects within a group keep the order they had after filtering, including any
            // sorting the filter applied.
            fieldJSONArrayMap.getJSONArray(fieldValue).add(object);
        }
        flowContext.putReturnData("fieldJSONArrayMap", fieldJSONArrayMap);
    }

    @Override
    public String name() {
        return "根据JSON数组指定字段列表分组服务流程";
    }
}
