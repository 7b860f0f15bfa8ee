package cn.lanrolin.util.module.query.jsonarray.domain;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON数组查询参数
 */
public class JSONArrayQueryOption {
    /**JSON数组*/
    public JSONArray array;
    /**去重字段*/
    public boolean distinct;
    /**下划线*/
    public boolean underline;
    /**按照字段值等于预期值*/
    public Map<Collection<String>,Object> fieldValueMap = new HashMap<>();
    /**按照字段值包含于列表*/
    public Map<Collection<String>,Collection> fieldValueInListMap = new HashMap<>();
    /**按照字段排除包含于列表*/
    public Map<Collection<String>, Collection> fieldValueNotInListMap = new HashMap<>();
    /**移除字段值相同的实例*/
    public List removeBySameFieldValueFieldNames = new ArrayList<>();
    /**根据指定字段升序排序*/
    public String orderByAscFieldName;
    /**根据指定字段降序排序*/
    public String orderByDescFieldName;
    /**分隔符*/
    public String fieldSeparator = "_";
}
