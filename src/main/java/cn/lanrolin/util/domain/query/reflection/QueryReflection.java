package cn.lanrolin.util.domain.query.reflection;

import cn.lanrolin.util.module.query.reflection.domain.ReflectionOption;

/**
 * Fluent builder that fills one ReflectionOption; execute passes that option object to the
 * response it creates.
 */
public class QueryReflection {

    /**反射选项*/
    private ReflectionOption reflectionOption = new ReflectionOption();

    /**
     * 初始化反射工具
     * @param clazz 操作类
     * @return 查询配置类
     */
    public static QueryReflection newQuery(Class clazz){
        QueryReflection queryReflection = new QueryReflection();
        queryReflection.reflectionOption.clazz = clazz;
        return queryReflection;
    }

    /**
     * 忽略不存在的字段
     * @param ignoreNotExistField 是否忽略
     * @return 查询配置类
     */
    public QueryReflection ignoreNotExistField(boolean ignoreNotExistField){
        reflectionOption.ignoreNotExistField = ignoreNotExistField;
        return this;
    }

    /**
     * 是否忽略被final修饰的字段
     * @param ignoreFinalField 是否忽略
     * @return 查询配置类
     */
    public QueryReflection ignoreFinalField(boolean ignoreFinalField){
        reflectionOption.ignoreFinalField = ignoreFinalField;
        return this;
    }

    /**
     * 是否忽略被static修饰的字段
     * @param ignoreStaticField 是否忽略
     * @return 查询配置类
     */
    public QueryReflection ignoreStaticField(boolean ignoreStaticField){
        reflectionOption.ignoreStaticField = ignoreStaticField;
        return this;
    }

    /**
     * 添加要操作的字段名称
     * @param fieldName 字段名称
     * @return 查询配置类
     */
    public QueryReflection addQuery(String fieldName){
        // Null or empty names are skipped without error, so they never reach the field-name list.
        if(null==fieldName || fieldName.isEmpty()){
            return this;
        }
        this.reflectionOption.filterFieldNames.add(fieldName);
        return this;
    }

    /**
     * 添加要操作的字段名称
     * @param fieldNames 字段名称
     * @return 查询配置类
     */
    public QueryReflection addQuery(String[] fieldNames){
        if(null==fieldNames || fieldNames.length==0){
            return this;
        }
        // Each entry goes through the single-name overload, so null or empty entries inside the
        // array are skipped too.
        for(String fieldName:fieldNames){
            addQuery(fieldName);
        }
        return this;
    }

    /**
     * 添加字段过滤器
     * @param fieldFilter 自定义字段过滤器
     * @return 查询配置类
     */
    public QueryReflection addQuery(FieldFilter fieldFilter){
        // A null filter keeps any filter set earlier; a non-null one replaces it, so only the last
        // filter is used.
        if(null==fieldFilter){
            return this;
        }
        this.reflectionOption.fieldFilter = fieldFilter;
        return this;
    }

    /**执行操作*/
    public QueryReflectionResponse execute(){
        return new QueryReflectionResponse(reflectionOption);
    }
}
