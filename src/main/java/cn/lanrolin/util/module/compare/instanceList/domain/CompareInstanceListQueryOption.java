package cn.lanrolin.util.module.compare.instanceList.domain;

import java.util.List;

/**
 * 实例列表对比参数
 */
public class CompareInstanceListQueryOption<T> {
    /**旧实例列表*/
    public List<T> beforeInstanceList;
    /**新实例列表*/
    public List<T> afterInstanceList;
    /**匹配新旧实例的键字段*/
    public String[] addCheckFieldNames;
    /**判断实例是否更新的字段*/
    public String[] updateCheckFieldNames;
}
