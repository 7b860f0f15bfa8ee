package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.service.executor.execute.QuickFlowExecutorExecuteOperation;
import cn.lanrolin.quickflow.service.executor.putData.QuickFlowExecutorPutDataOperation;

/**流程执行器,设置流程链与数据后执行*/
public interface QuickFlowExecutor extends QuickFlowExecutorPutDataOperation, QuickFlowExecutorExecuteOperation {
}
