/*
 * Reads the three comparison results out of a finished flow context by fixed keys, which must
 * match the names under which the compare flow stores them.
 */
package cn.lanrolin.util.domain.compare.instanceList;

import cn.lanrolin.quickflow.domain.FlowContext;

import java.util.List;

public class CompareInstanceListResponse<T> {
    /**流程上下文*/
    private FlowContext flowContext;

    public CompareInstanceListResponse(FlowContext flowContext){
        this.flowContext = flowContext;
    }

    /**
     * 获取新增实例列表
     */
    public List<T> getAddCompareList(){
        // The value is fetched as a raw List and assigned to List<T> without checking element
        // types, so a mismatch surfaces only when an element is used.
        List<T> addCompareList = flowContext.getData("addCompareList",List.class);
        return addCompareList;
    }

    /**
     * 获取更新实例列表
     */
    public List<UpdateInstanceListCompare<T>> getUpdateInstanceListCompareList(){
        List<UpdateInstanceListCompare<T>> updateInstanceListCompareList = flowContext.getData("updateInstanceListCompareList",List.class);
        return updateInstanceListCompareList;
    }

    /**
     * 获取删除实例列表
     */
    public List<T> getDeleteCompareList(){
        List<T> deleteCompareList = flowContext.getData("deleteCompareList",List.class);
        return deleteCompareList;
    }
}
