/*
 * Options for the reflection field lookups. By default final and static fields are skipped, and an
 * empty filterFieldNames list allows every field name.
 */
package cn.lanrolin.util.module.query.reflection.domain;

import cn.lanrolin.util.domain.query.reflection.FieldFilter;

import java.util.ArrayList;
import java.util.List;

public class ReflectionOption {
    /**属性名*/
    public List<String> filterFieldNames = new ArrayList<>();
    /**类*/
    public Class clazz;
    /**是否忽略final属性*/
    public boolean ignoreFinalField = true;
    /**是否忽略static属性*/
    public boolean ignoreStaticField = true;
    /***是否忽略不存在属性*/
    public boolean ignoreNotExistField;
    /**自定义过滤器*/
    public FieldFilter fieldFilter;
}
