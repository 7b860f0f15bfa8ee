/*
 * Builds the settings for a package scan. It records a package name, the class names to look for,
 * an optional class-name prefix and suffix, and a predicate for discarding classes. execute then
 * passes the single option object to a QueryPackageResponse.
 */
package cn.lanrolin.util.domain.query.queryPackage;

import cn.lanrolin.util.module.query.queryPackage.domain.QueryPackageOption;

import java.util.function.Predicate;

/**
 * 包查询
 * 可以查看指定包名下指定类的所有实现类名称、Class对象、实例对象
 */
public class QueryPackage {
    private QueryPackageOption queryPackageOption;

    public QueryPackage() {
        this.queryPackageOption = new QueryPackageOption();
    }

    /**
     * 包名查询
     * @param packageName 包名
     */
    public static QueryPackage newQuery(String packageName){
        QueryPackage queryPackage =new QueryPackage();
        queryPackage.queryPackageOption.packageName = packageName;
        return queryPackage;
    }

    /**
     * 增加类查询
     * @param clazz 类
     */
    public QueryPackage addClassQuery(Class clazz){
        // Only clazz.getName() is stored, so a null class fails here with a NullPointerException.
        queryPackageOption.queryClassNameList.add(clazz.getName());
        return this;
    }

    /**
     * 对class对象进行处理,完成后返回boolean结果，代表是否要删除该class对象
     * @param clazzRemovePredict 接口类对象
     */
    public QueryPackage clazzRemovePredict(Predicate<Class> clazzRemovePredict) {
        // Only one predicate is held; a later call replaces the earlier one.
        queryPackageOption.clazzRemovePredict = clazzRemovePredict;
        return this;
    }

    /**
     * 类名前缀匹配
     * 只返回匹配前缀
     * @param classNamePrefix 类名前缀
     */
    public QueryPackage classNamePrefix(String classNamePrefix) {
        // Prefix and suffix are stored independently, so both can be set on the same query.
        queryPackageOption.classNamePrefix = classNamePrefix;
        return this;
    }

    /**
     * 类名后缀匹配
     * 只返回匹配后缀
     * @param classNameSuffix 类名后缀
     */
    public QueryPackage classNameSuffix(String classNameSuffix) {
        queryPackageOption.classNameSuffix = classNameSuffix;
        return this;
    }

    public QueryPackageResponse execute(){
        return new QueryPackageResponse(queryPackageOption);
    }
}
