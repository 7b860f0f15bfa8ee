package cn.lanrolin.util.module.query.dictionary.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 单个字典上下文
 * <pre>
 *     {
 *         "fieldName":"name",
 *         "replaceFieldName":"姓名",
 *         "keyValueMap":{
 *              "0":"张三",
 *              "1":"李四",
 *              "2":"王五"
 *         }
 *     }
 * </pre>
 * */
public class DictionaryContext {
    /**字典键值映射*/
    public JSONObject keyValueMap = new JSONObject();
    /**字段名称*/
    public String fieldName;
    /**替换字段名称*/
    public String replaceFieldName;
}
