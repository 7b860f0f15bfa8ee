/*
 * next and singleFlowListener only record into the shared FlowExecutorConfig and return the
 * executor proxy so calls can be chained; execute then walks the list. Breaks are handled at three
 * levels: a current-flow break inside executeFlow, a composite break around the main chain, and
 * the outer catch for whole-run breaks. Other failures pass through handleException, and at the
 * root the finally flows run last in every case.
 */
package cn.lanrolin.quickflow.service.executor.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.exception.BrokenCurrentCompositeBusinessException;
import cn.lanrolin.quickflow.exception.BrokenCurrentFlowException;
import cn.lanrolin.quickflow.exception.BrokenException;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.List;

/**
 * Runs one executor's chain on its own flow context. Only a root executor, one without a parent
 * config, runs the QuickFlow's before, after and finally flows, ends a broken run normally and
 * keeps the run's exception.
 */
public class QuickFlowExecutorExecuteOperationImpl implements QuickFlowExecutorExecuteOperation {
    private FlowExecutorConfig flowExecutorConfig;

    public QuickFlowExecutorExecuteOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public QuickFlowExecutor next(BusinessFlow businessFlow) {
        // Flows run in the order they were added; adding the same flow twice runs it twice.
        flowExecutorConfig.businessFlowList.add(businessFlow);
        // Returns the proxy rather than this, so a chained call can also reach the put-data
        // methods.
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor singleFlowListener(SingleFlowListener singleFlowListener) {
        flowExecutorConfig.singleFlowListener = singleFlowListener;
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public FlowContext execute() {
        boolean root = null == flowExecutorConfig.parentFlowExecutorConfig;
        FlowConfig.FlowExecuteListener flowExecuteListener = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigHandlerContext.flowExecuteListener;
        try {
            if (root) {
                // Before flows use the same context as the business flows, so data they put is
                // visible to the chain; a current-flow break in one skips only that flow.
                executeFlowList(flowExecuteListener.beforeExecuteListenerList);
            }
            try {
                executeFlowList(flowExecutorConfig.businessFlowList);
            } catch (BrokenCurrentCompositeBusinessException e) {
                // A composite break from the main chain ends here, in root and nested executors
                // alike, so a root's after flows still run.
                flowExecutorConfig.printFlowTraceWithIndex("|[x]|当前组合流程中断|中断原因:" + e.getMessage());
            }
            if (root) {
                executeFlowList(flowExecuteListener.afterExecuteListenerList);
            }
        } catch (BrokenCurrentCompositeBusinessException | BrokenException e) {
            // A nested executor hands the break up, so the whole run ends at its root. Only the
            // root's before and after flows can end its composite business here.
            if (!root) {
                throw e;
            }
            // The root swallows the break: after flows not yet run are skipped, the finally flows
            // still run, and the context is returned.
            flowExecutorConfig.printFlowTraceWithIndex("|[x]|流程中断|中断原因:" + e.getMessage());
        } catch (Exception e) {
            throw handleException(e, root);
        } finally {
            // As in Java's own finally, a finally flow that fails replaces the run's outcome.
            if (root) {
                try {
                    executeFlowList(flowExecuteListener.finallyListenerList);
                } catch (Exception e) {
                    // A failing finally flow is recorded even after a break and overwrites any
                    // exception the run had already stored.
                    throw handleException(e, true);
                }
            }
        }
        return flowExecutorConfig.flowContext;
    }

    /**
     * The root keeps the exception; a RuntimeException goes on unchanged, a checked one wrapped.
     */
    private RuntimeException handleException(Exception e, boolean root) {
        if (root) {
            flowExecutorConfig.flowExecutorRootConfig.exception = e;
        }
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        // The wrapper carries this executor's context; the checked cause stays reachable through
        // getCause.
        return new QuickFlowRuntimeException(e, flowExecutorConfig.flowContext);
    }

    private void executeFlowList(List<BusinessFlow> businessFlowList) throws Exception {
        // An empty list does nothing; a throwing flow stops the loop, so later flows in the list
        // do not run.
        for (BusinessFlow businessFlow : businessFlowList) {
            executeFlow(businessFlow);
        }
    }

    /**
     * One step: the current-flow data starts empty, and the executor's listener, or else the
     * QuickFlow's, runs around the flow. A break of the current flow ends only this step.
     */
    private void executeFlow(BusinessFlow businessFlow) throws Exception {
        String name = businessFlow.name();
        flowExecutorConfig.currentFlowName = name;
        // Clearing here makes CurrentFlow data last for one flow only; whatever a flow puts there
        // is gone when the next one starts.
        flowExecutorConfig.currentFlowDataMap.clear();
        flowExecutorConfig.flowExecutorRootConfig.flowArray.add(name);
        SingleFlowListener singleFlowListener = flowExecutorConfig.singleFlowListener;
        if (null == singleFlowListener) {
            // The QuickFlow-level listener, which may also be null, is used only when the executor
            // has none.
            singleFlowListener = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigHandlerContext.singleFlowListener;
        }
        FlowContext flowContext = flowExecutorConfig.flowContext;
        try {
            if (null != singleFlowListener) {
                // The before hook can break the current flow as well, which skips both the flow
                // and its after hook.
                singleFlowListener.beforeExecuteFlow(businessFlow, flowContext);
            }
            businessFlow.executeBusinessFlow(flowContext);
            if (null != singleFlowListener) {
                singleFlowListener.afterExecuteFlow(businessFlow, flowContext);
            }
            flowExecutorConfig.printFlowTraceWithIndex("|[√]|" + name);
        } catch (BrokenCurrentFlowException e) {
            // Only this flow ends; any other exception propagates to executeFlowList and stops the
            // chain.
            flowExecutorConfig.printFlowTraceWithIndex("|[x]|" + name + "|当前流程中断|中断原因:" + e.getReason());
        }
    }
}
