/*
 * Reads values from the JSONObject held in the option. A single top-level key is looked up
 * directly. A multi-field value is computed by GetJSONObjectFieldsValueFlow, with the names passed
 * as temporary data.
 */
package cn.lanrolin.util.domain.query.jsonobject;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.jsonobject.domain.JSONObjectQueryOption;
import cn.lanrolin.util.module.query.jsonobject.service.GetJSONObjectFieldsValueFlow;

import java.util.Arrays;
import java.util.Collection;

/**JSONObject查询结果*/
public class QueryJSONObjectResponse {
    /**查询配置*/
    private JSONObjectQueryOption jsonObjectQueryOption;

    public QueryJSONObjectResponse(JSONObjectQueryOption jsonObjectQueryOption) {
        this.jsonObjectQueryOption = jsonObjectQueryOption;
    }

    public Object getFieldValue(String fieldName){
        // Plain map lookup on a top-level key only. A missing key yields null from JSONObject.get.
        Object fieldValue = jsonObjectQueryOption.object.get(fieldName);
        return fieldValue;
    }

    public Object getMultipleFieldValue(String... fieldName){
        return getMultipleFieldValue(Arrays.asList(fieldName));
    }

    public Object getMultipleFieldValue(Collection<String> fieldNames){
        // Unlike the JSONArray responses, this uses the static startFlow and registers the option
        // as temporary instance data rather than instance data.
        FlowContext flowContext = QuickFlowBuilder.startFlow(new GetJSONObjectFieldsValueFlow())
                .putTemporaryInstanceData(jsonObjectQueryOption)
                .putTemporaryData("fieldNames", fieldNames)
                .execute();
        Object fieldValue = flowContext.getData("fieldValue");
        return fieldValue;
    }
}
