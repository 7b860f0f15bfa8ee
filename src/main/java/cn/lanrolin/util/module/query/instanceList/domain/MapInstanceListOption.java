package cn.lanrolin.util.module.query.instanceList.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实例列表转换为Map参数
 */
public class MapInstanceListOption<T> {
    /**实例集合*/
    public Collection<T> collection;
    /**字段为空时默认值*/
    public String emptyDefaultValue;
    /**键字段分隔符,两个字符*/
    public String keyFieldSeparator = "||";
    /**值字段分隔符,两个字符*/
    public String valueFieldSeparator = "||";
    /**映射键字段名*/
    public List<String> mappingKeyFieldNameList = new ArrayList<>();
    /**映射值字段名*/
    public List<String> mappingValueFieldNameList = new ArrayList<>();
    /**映射结果*/
    public Map<String, List> map = new HashMap<>();
}
