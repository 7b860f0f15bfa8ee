package cn.lanrolin.util.module.query.instanceList.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 实例列表查询参数
 */
public class InstanceListQueryOption<T> {
    /**实例集合*/
    public Collection<T> collection;
    /**是否去重*/
    public boolean distinct;
    /**实例等于该值*/
    public Object singleValue;
    /**实例包含于该列表*/
    public Collection singleValueList;
    /**按照字段值等于预期值*/
    public Map<Collection<String>, Object> fieldValueMap = new HashMap<>();
    /**按照字段值包含于集合*/
    public Map<Collection<String>, Collection> fieldValueCollectionMap = new HashMap<>();
    /**按照字段值不包含于集合*/
    public Map<Collection<String>, Collection> fieldValueNotInCollectionMap = new HashMap<>();
    /**返回true时删除实例*/
    public Predicate<T> removeIf;
    /**移除字段值相同的实例*/
    public List<String[]> removeBySameFieldValueFieldNames = new ArrayList<>();
    /**根据指定字段升序排序*/
    public String orderByAscFieldName;
    /**根据指定字段降序排序*/
    public String orderByDescFieldName;
    /**分隔符*/
    public String fieldSeparator = "_";
}
