package cn.lanrolin.util.module.query.resource.domain;

import cn.lanrolin.util.domain.query.resource.QueryResourceResponse;

/**
 * Handles one queried resource at a time; implementations may throw any checked exception.
 */
public interface SingleQueryResourceHandler {
    /**
     * 处理单个资源
     * @param queryResourceResponse 单个资源
     * @throws Exception 异常
     */
    boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse)throws Exception;
}
