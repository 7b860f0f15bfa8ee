package cn.lanrolin.quickflow.service.flowContext.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**流程上下文执行操作*/
public interface FlowContextExecuteOperation {
    /**
     * 中断当前流程,其后的流程继续执行
     * @param reason 中断原因
     */
    void brokenCurrentFlow(String reason);

    /**
     * 中断当前执行器的流程链
     * @param reason 中断原因
     */
    void brokenCurrentCompositeBusiness(String reason);

    /**
     * 中断整个根流程
     * @param reason 中断原因
     */
    void broken(String reason);

    /**
     * 开始子流程
     * @param name 子流程名称
     */
    QuickFlowExecutor startFlow(String name);

    /**
     * 以指定业务流程开始子流程
     * @param businessFlow 业务流程
     */
    QuickFlowExecutor startFlow(BusinessFlow businessFlow);

    /**
     * 在当前上下文中依次执行业务流程
     * @param businessFlowList 业务流程列表
     */
    FlowContext executeFlowList(BusinessFlow... businessFlowList);
}
