/*
 * One updated JSON entry, as its object before and after the change.
 */
package cn.lanrolin.util.domain.compare.jsonarray;

import com.alibaba.fastjson.JSONObject;

/**
 * JSON对象更新对比
 */
public class UpdateJSONArrayCompare {
    public JSONObject beforeObject;

    public JSONObject afterObject;
}
