/*
 * Collects two lists of T and two arrays of field names into one query option through chained
 * setters, then runs a compare service flow on that option and wraps the resulting flow context in
 * a response. Each setter only stores its argument and returns this, so the calls can come in any
 * order before execute, and nothing is checked until the flow runs.
 */
package cn.lanrolin.util.domain.compare.instanceList;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.compare.instanceList.domain.CompareInstanceListQueryOption;
import cn.lanrolin.util.module.compare.instanceList.service.CompareInstanceListServiceFlow;

import java.util.List;

/**
 * 对比新旧实例列表数据
 */
public class CompareInstanceList<T>{
    /**查询选项*/
    private CompareInstanceListQueryOption<T> compareInstanceListQueryOption;

    public CompareInstanceList(){
        compareInstanceListQueryOption = new CompareInstanceListQueryOption<>();
    }

    /**
     * Returns a raw CompareInstanceList, so the element type is not checked unless the caller
     * assigns it to a typed variable.
     */
    public static CompareInstanceList newInstance(){
        CompareInstanceList compareInstanceList = new CompareInstanceList();
        return compareInstanceList;
    }

    public CompareInstanceList<T> beforeInstanceList(List<T> beforeInstanceList){
        this.compareInstanceListQueryOption.beforeInstanceList = beforeInstanceList;
        return this;
    }

    public CompareInstanceList<T> afterInstanceList(List<T> afterInstanceList){
        this.compareInstanceListQueryOption.afterInstanceList = afterInstanceList;
        return this;
    }

    public CompareInstanceList<T> addCheckFieldNames(String[] addCheckFieldNames){
        this.compareInstanceListQueryOption.addCheckFieldNames = addCheckFieldNames;
        return this;
    }

    public CompareInstanceList<T> updateCheckFieldNames(String[] updateCheckFieldNames){
        this.compareInstanceListQueryOption.updateCheckFieldNames = updateCheckFieldNames;
        return this;
    }

    /**
     * Each call starts a new flow over the same option object, so settings made earlier stay in
     * force for later calls.
     */
    public CompareInstanceListResponse<T> execute(){
        FlowContext flowContext = QuickFlowBuilder
                .startFlow(new CompareInstanceListServiceFlow())
                .putTemporaryInstanceData(compareInstanceListQueryOption)
                .execute();
        CompareInstanceListResponse<T> compareInstanceListResponse = new CompareInstanceListResponse<>(flowContext);
        return compareInstanceListResponse;
    }
}
