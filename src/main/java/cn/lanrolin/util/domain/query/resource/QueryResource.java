package cn.lanrolin.util.domain.query.resource;

import cn.lanrolin.util.module.query.resource.domain.ResourceQueryOption;
import cn.lanrolin.util.module.query.resource.domain.SingleQueryResourceHandler;

import java.util.Arrays;

/**
 * Fluent builder that fills one ResourceQueryOption; newQuery is the only place name and path are
 * set.
 */
public class QueryResource {

    private ResourceQueryOption resourceQueryOption = new ResourceQueryOption();

    /**
     * 创建查询配置,使用方式如下
     * QueryResource.newQuery(name,path).fileName(fileName).execute();
     * @param name   名称
     * @param path   文件路径
     * @return 查询配置
     */
    public static QueryResource newQuery(String name,String path){
        QueryResource queryResource = new QueryResource();
        queryResource.resourceQueryOption.name = name;
        queryResource.resourceQueryOption.path = path;
        return queryResource;
    }

    /**
     * 是否检查资源存在
     * @param checkExist 是否检查
     * @return 查询配置
     */
    public QueryResource checkExist(boolean checkExist){
        resourceQueryOption.checkExist = checkExist;
        return this;
    }

    /**
     * 文件名称
     * @param fileName 文件名称
     * @return 查询配置
     */
    public QueryResource fileName(String fileName) {
        // Single value; a later call overwrites the earlier name.
        resourceQueryOption.fileFilterOption.fileName = fileName;
        return this;
    }

    /**
     * 文件名开始于
     * @param fileNameStartWithArray 文件名称开始于
     * @return 查询配置
     */
    public QueryResource fileNameStartWith(String... fileNameStartWithArray){
        // Appends, so repeated calls add more prefixes. An explicit null array throws
        // NullPointerException in Arrays.asList.
        resourceQueryOption.fileFilterOption.fileNameStartWithList.addAll(Arrays.asList(fileNameStartWithArray));
        return this;
    }

    /**
     * 文件名结束于
     * @param fileNameEndWithArray 文件名称结束于
     * @return 查询配置
     */
    public QueryResource fileNameEndWith(String... fileNameEndWithArray) {
        // Replaces the whole suffix list, so only the last call's suffixes remain. The new list is
        // a fixed-size view backed by the argument array.
        resourceQueryOption.fileFilterOption.fileNameEndWithList = Arrays.asList(fileNameEndWithArray);
        return this;
    }

    /**
     * 文件类型
     * @param fileTypes 文件类型
     * @return 查询配置
     */
    public QueryResource fileType(FileType... fileTypes) {
        // Cleared first so each call replaces the earlier types instead of adding to them.
        resourceQueryOption.fileFilterOption.fileTypeList.clear();
        resourceQueryOption.fileFilterOption.fileTypeList.addAll(Arrays.asList(fileTypes));
        return this;
    }

    /**
     * 忽略目录
     * @param ignoreDirectory 是否忽略
     * @return 查询配置
     */
    public QueryResource ignoreDirectory(boolean ignoreDirectory){
        resourceQueryOption.fileFilterOption.ignoreDirectory = ignoreDirectory;
        return this;
    }

    /**
     * 资源文件过滤器
     * @param queryResourceFilter 资源过滤器
     * @return 查询配置
     */
    public QueryResource queryResourceFilter(QueryResourceFilter queryResourceFilter) {
        // Only one filter is kept; a later call replaces it.
        resourceQueryOption.fileFilterOption.queryResourceFilter = queryResourceFilter;
        return this;
    }

    /**
     * 单个文件处理器
     * @param singleQueryResourceHandler 单个查询资源文件处理器
     * @return 查询配置
     */
    public QueryResource singleQueryResourceHandler(SingleQueryResourceHandler singleQueryResourceHandler) {
        // Only one handler is kept; a later call replaces it.
        resourceQueryOption.fileFilterOption.singleQueryResourceHandler = singleQueryResourceHandler;
        return this;
    }

    /**执行查询*/
    public QueryResourceResponse execute() {
        return new QueryResourceResponse(resourceQueryOption);
    }
}
