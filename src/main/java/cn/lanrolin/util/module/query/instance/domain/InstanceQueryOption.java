package cn.lanrolin.util.module.query.instance.domain;

/**
 * 实例查询参数
 */
public class InstanceQueryOption {
    /**实例*/
    public Object instance;
    /**是否忽略不存在字段*/
    public boolean ignoreNotExistField;
    /**是否忽略字段类型不一致情况*/
    public boolean ignoreFieldTypeMismatch;
    /**多个字段值的分隔符*/
    public String fieldSeparator = "_";
}
