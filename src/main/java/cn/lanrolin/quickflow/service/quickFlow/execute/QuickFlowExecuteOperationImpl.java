/*
 * Turns a QuickFlow's config into root runs: startFlow returns the executor for further next calls
 * and a later execute, while executeFlowList queues every flow and executes at once. Each run gets
 * a new id, root config and executor, so runs share only the QuickFlow's own config.
 */
package cn.lanrolin.quickflow.service.quickFlow.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.domain.FlowExecutorRootConfig;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Each call begins a root run of its own: a new root config with its own data map, and a root
 * executor whose context the flows of the run share.
 */
public class QuickFlowExecuteOperationImpl implements QuickFlowExecuteOperation {
    /**根流程id序列*/
    private static final AtomicLong ID = new AtomicLong();
    private FlowConfig flowConfig;

    public QuickFlowExecuteOperationImpl(FlowConfig flowConfig) {
        this.flowConfig = flowConfig;
    }

    @Override
    public QuickFlowExecutor startFlow(BusinessFlow businessFlow) {
        // This run is named after its first flow, whereas executeFlowList names its run after the
        // QuickFlow.
        return startRootFlow(businessFlow.name()).next(businessFlow);
    }

    @Override
    public FlowContext executeFlowList(BusinessFlow... businessFlowList) {
        QuickFlowExecutor quickFlowExecutor = startRootFlow(flowConfig.quickFlowName);
        for (BusinessFlow businessFlow : businessFlowList) {
            quickFlowExecutor.next(businessFlow);
        }
        return quickFlowExecutor.execute();
    }

    private QuickFlowExecutor startRootFlow(String name) {
        FlowExecutorRootConfig flowExecutorRootConfig = new FlowExecutorRootConfig();
        // Ids start at 1 and never repeat across QuickFlows, since the counter is static.
        flowExecutorRootConfig.id = ID.incrementAndGet();
        flowExecutorRootConfig.flowConfig = flowConfig;
        flowExecutorRootConfig.quickFlow = flowConfig.quickFlow;
        flowExecutorRootConfig.traceLevel = flowConfig.flowConfigSwitcherContext.traceLevel;
        FlowExecutorConfig flowExecutorConfig = new FlowExecutorConfig();
        flowExecutorConfig.name = name;
        // The switches are copied at start, so changing them later affects only runs started
        // afterwards.
        flowExecutorConfig.printTrace = flowConfig.flowConfigSwitcherContext.printTrace;
        flowExecutorConfig.flowExecutorRootConfig = flowExecutorRootConfig;
        // Leaving parentFlowExecutorConfig null is what makes this executor a root in execute.
        flowExecutorConfig.flowContext = QuickFlowUtil.getFlowContextInvocationHandler(flowExecutorConfig);
        return QuickFlowUtil.getQuickFlowExecutorInvocationHandler(flowExecutorConfig);
    }
}
