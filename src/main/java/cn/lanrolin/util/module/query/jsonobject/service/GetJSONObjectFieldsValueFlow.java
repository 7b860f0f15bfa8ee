/*
 * Reads values from the JSONObject held in the context's JSONObjectQueryOption, using the
 * fieldNames collection also taken from the context. A single name returns that field's raw value,
 * and several names return their string values joined with colons; both results go under the
 * fieldValue return key.
 */
package cn.lanrolin.util.module.query.jsonobject.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonobject.domain.JSONObjectQueryOption;

import java.util.Collection;

public class GetJSONObjectFieldsValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        //获取单个属性值
        getSingleFieldValue(flowContext);
        //获取多个属性值
        getMultipleFieldValue(flowContext);
    }

    @Override
    public String name() {
        return "通过反射获取实例指定字段列表的值";
    }

    private void getSingleFieldValue(FlowContext flowContext) {
        JSONObjectQueryOption jsonObjectQueryOption = flowContext.checkInstanceData(JSONObjectQueryOption.class);
        Collection<String> fieldNames = flowContext.checkData("fieldNames",Collection.class);
        // With exactly one name the field must exist, otherwise an IllegalArgumentException is
        // thrown; an empty collection passes both steps without returning anything.
        if(fieldNames.size()==1){
            String fieldName = fieldNames.iterator().next();
            if(!jsonObjectQueryOption.object.containsKey(fieldName)){
                throw new IllegalArgumentException("JSON字段不存在!字段名:" + fieldName);
            }
            Object fieldValue = jsonObjectQueryOption.object.get(fieldName);
            flowContext.putReturnData("fieldValue",fieldValue);
            flowContext.brokenCurrentFlow("获取单个属性的值");
        }
    }

    private void getMultipleFieldValue(FlowContext flowContext) {
        JSONObjectQueryOption jsonObjectQueryOption = flowContext.checkInstanceData(JSONObjectQueryOption.class);
        Collection<String> fieldNames = flowContext.checkData("fieldNames",Collection.class);
        // For names a and b with values 1 and x, the builder grows to "1:x:" and the trailing
        // colon is cut, giving "1:x"; more than one name guarantees there is a colon to cut.
        if(fieldNames.size()>1){
            StringBuilder builder = new StringBuilder();
            for(String fieldName:fieldNames){
                // fastjson's getString yields null for an absent key, and that null is appended as
                // the text null.
                String fieldValue = jsonObjectQueryOption.object.getString(fieldName);
                builder.append(fieldValue + ":");
            }
            //去掉最后一个":"
            builder.deleteCharAt(builder.length()-1);
            flowContext.putReturnData("fieldValue",builder.toString());
        }
    }
}
