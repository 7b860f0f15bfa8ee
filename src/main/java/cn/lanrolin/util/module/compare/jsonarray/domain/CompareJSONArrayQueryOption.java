package cn.lanrolin.util.module.compare.jsonarray.domain;

import com.alibaba.fastjson.JSONArray;

/**
 * JSON数组对比参数
 */
public class CompareJSONArrayQueryOption {
    /**旧JSON数组*/
    public JSONArray beforeJSONArray;
    /**新JSON数组*/
    public JSONArray afterJSONArray;
    /**匹配新旧对象的键字段*/
    public String[] addCheckFieldNames;
    /**判断对象是否更新的字段*/
    public String[] updateCheckFieldNames;
}
