package cn.lanrolin.util.module.query.queryPackage.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**包查询服务*/
public class QueryPackageOption {
    /**类名前缀*/
    public String classNamePrefix;
    /**类名后缀*/
    public String classNameSuffix;
    /**扫包路径*/
    public String packageName;
    /**判断是否删除类*/
    public Predicate<Class> clazzRemovePredict;
    /**查询类名*/
    public List<String> queryClassNameList = new ArrayList<>();
}
