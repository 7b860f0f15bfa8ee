package cn.lanrolin.quickflow.service.executor.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**流程执行器执行操作*/
public interface QuickFlowExecutorExecuteOperation {
    /**
     * 追加下一个业务流程
     * @param businessFlow 业务流程
     */
    QuickFlowExecutor next(BusinessFlow businessFlow);

    /**
     * 设置本执行器的单个流程监听器,优先于处理链的监听器
     * @param singleFlowListener 监听器
     */
    QuickFlowExecutor singleFlowListener(SingleFlowListener singleFlowListener);

    /**
     * 依次执行业务流程
     * @return 流程上下文,执行后其中的数据仍可读取
     */
    FlowContext execute();
}
