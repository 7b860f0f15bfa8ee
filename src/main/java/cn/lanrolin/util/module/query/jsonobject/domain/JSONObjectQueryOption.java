/*
 * Holds the fastjson JSONObject that the field-value lookup flow reads.
 */
package cn.lanrolin.util.module.query.jsonobject.domain;

import com.alibaba.fastjson.JSONObject;

public class JSONObjectQueryOption {

    public JSONObject object;
}
