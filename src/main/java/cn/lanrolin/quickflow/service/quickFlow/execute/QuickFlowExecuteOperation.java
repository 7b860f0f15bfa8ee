package cn.lanrolin.quickflow.service.quickFlow.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**处理链执行操作*/
public interface QuickFlowExecuteOperation {
    /**
     * 以指定业务流程开始一次根流程执行
     * @param businessFlow 第一个业务流程
     */
    QuickFlowExecutor startFlow(BusinessFlow businessFlow);

    /**
     * 将业务流程列表作为一次根流程执行
     * @param businessFlowList 业务流程列表
     */
    FlowContext executeFlowList(BusinessFlow... businessFlowList);
}
