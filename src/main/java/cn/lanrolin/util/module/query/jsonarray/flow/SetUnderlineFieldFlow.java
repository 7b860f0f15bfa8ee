/*
 * When the option's underline flag is set, renames the keys of every object in the "filterArray"
 * context array from underscore style to camel case. The array is changed in place, one element at
 * a time, so later flows reading "filterArray" see the new names.
 */
package cn.lanrolin.util.module.query.jsonarray.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 下划线风格字段名转换为驼峰风格
 */
public class SetUnderlineFieldFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        if (!jsonQueryOption.underline) {
            return;
        }
        JSONArray filterArray = (JSONArray) flowContext.getData("filterArray");
        // Each object is replaced by a renamed copy, so the objects of the caller's array stay as
        // they were.
        for (int i = 0; i < filterArray.size(); i++) {
            JSONObject camelObject = new JSONObject();
            // Every element of the array must be an object. If two keys convert to the same name,
            // the key met later in iteration overwrites the earlier one.
            for (Map.Entry<String, Object> entry : filterArray.getJSONObject(i).entrySet()) {
                camelObject.put(toCamelCase(entry.getKey()), entry.getValue());
            }
            filterArray.set(i, camelObject);
        }
    }

    @Override
    public String name() {
        return "下划线风格字段名转换为驼峰风格";
    }

    /**
     * "user_name" gives "userName" and "A_B" gives "aB"; a name without '_' is kept as it is.
     */
    private String toCamelCase(String fieldName) {
        if (!fieldName.contains("_")) {
            return fieldName;
        }
        StringBuilder builder = new StringBuilder();
        boolean upperCase = false;
        // The whole name is lowered first, so "USER_NAME" gives "userName" and only the letters
        // right after '_' are raised.
        for (char c : fieldName.toLowerCase().toCharArray()) {
            if (c == '_') {
                // A leading underscore is dropped without raising the next letter, so "_id" gives
                // "id". A run such as "a__b" still gives "aB", and a trailing underscore adds
                // nothing.
                upperCase = builder.length() > 0;
                continue;
            }
            builder.append(upperCase ? Character.toUpperCase(c) : c);
            upperCase = false;
        }
        return builder.toString();
    }
}
