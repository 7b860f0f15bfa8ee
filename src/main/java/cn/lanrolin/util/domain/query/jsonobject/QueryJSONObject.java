/*
 * Wraps a single fastjson JSONObject in a JSONObjectQueryOption and, on execute, hands that option
 * to a QueryJSONObjectResponse, which reads values from it.
 */
package cn.lanrolin.util.domain.query.jsonobject;

import cn.lanrolin.util.module.query.jsonobject.domain.JSONObjectQueryOption;

import com.alibaba.fastjson.JSONObject;

/**JSONObject查询对象*/
public class QueryJSONObject {
    /**查询配置*/
    private JSONObjectQueryOption jsonObjectQueryOption;

    public QueryJSONObject() {
        jsonObjectQueryOption = new JSONObjectQueryOption();
    }

    public static <T> QueryJSONObject newQuery(JSONObject object){
        QueryJSONObject queryJSONObject = new QueryJSONObject();
        // The object is stored without a null check.
        queryJSONObject.jsonObjectQueryOption.object = object;
        return queryJSONObject;
    }

    public QueryJSONObjectResponse execute(){
        return new QueryJSONObjectResponse(jsonObjectQueryOption);
    }
}
