package cn.lanrolin.util.domain.query.reflection;

import java.lang.reflect.Field;

/**字段过滤器*/
public interface FieldFilter {
    /**
     * 是否过滤指定字段
     * @param field 字段
     * @return 是否过滤
     */
    boolean filterField(Field field);
}
