package cn.lanrolin.util.domain.query.resource;

/**资源查询过滤器*/
public interface QueryResourceFilter {
    /**
     * 匹配文件
     * @param queryResourceResponse 查询资源响应
     * @return 是否匹配该文件
     */
    boolean match(QueryResourceResponse queryResourceResponse) throws Exception;
}
