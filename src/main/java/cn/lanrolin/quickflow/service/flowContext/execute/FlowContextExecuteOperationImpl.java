/*
 * Controls flow execution on a FlowContext: the broken methods stop work by throwing one of three
 * exceptions, startFlow creates a nested executor config linked to this one, and executeFlowList
 * runs flows in turn on this config's context, turning those exceptions into trace lines or
 * passing them up. Only broken also records its reason, on the root config that nested configs
 * share.
 */
package cn.lanrolin.quickflow.service.flowContext.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.exception.BrokenCurrentCompositeBusinessException;
import cn.lanrolin.quickflow.exception.BrokenCurrentFlowException;
import cn.lanrolin.quickflow.exception.BrokenException;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import java.util.HashMap;
import java.util.Map;

public class FlowContextExecuteOperationImpl implements FlowContextExecuteOperation {
    private FlowExecutorConfig flowExecutorConfig;

    public FlowContextExecuteOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public void brokenCurrentFlow(String reason) {
        throw new BrokenCurrentFlowException(reason);
    }

    @Override
    public void brokenCurrentCompositeBusiness(String reason) {
        throw new BrokenCurrentCompositeBusinessException(reason);
    }

    @Override
    public void broken(String reason) {
        // Stored before throwing so the reason stays on the root config after the exception has
        // unwound the stack.
        flowExecutorConfig.flowExecutorRootConfig.brokenReason = reason;
        throw new BrokenException(reason);
    }

    @Override
    public QuickFlowExecutor startFlow(String name) {
        FlowExecutorConfig flowExecutorConfig = new FlowExecutorConfig();
        flowExecutorConfig.name = name;
        flowExecutorConfig.flowContext = QuickFlowUtil.getFlowContextInvocationHandler(flowExecutorConfig);
        // The child gets its own map filled with the parent's entries, so adding keys to the
        // child's map does not add them to the parent's, though the values are the same objects.
        Map<String, Object> currentCompositeFlowDataMap = new HashMap<>();
        if(null != this.flowExecutorConfig.currentCompositeFlowDataMap) {
            currentCompositeFlowDataMap.putAll(this.flowExecutorConfig.currentCompositeFlowDataMap);
        }
        flowExecutorConfig.currentCompositeFlowDataMap = currentCompositeFlowDataMap;
        // The parent link is what makes putData and putCurrentCompositeFlowData treat the new
        // executor as nested; the root config is shared, not copied.
        flowExecutorConfig.parentFlowExecutorConfig = this.flowExecutorConfig;
        flowExecutorConfig.flowExecutorRootConfig = this.flowExecutorConfig.flowExecutorRootConfig;
        return QuickFlowUtil.getQuickFlowExecutorInvocationHandler(flowExecutorConfig);
    }

    @Override
    public QuickFlowExecutor startFlow(BusinessFlow businessFlow) {
        return startFlow(businessFlow.name()).next(businessFlow);
    }

    @Override
    public FlowContext executeFlowList(BusinessFlow... businessFlowList) {
        // Saved so the finally block can restore it however the loop ends; tracing is turned off
        // while the flows run.
        Boolean printTrace = flowExecutorConfig.printTrace;
        try {
            flowExecutorConfig.printTrace = false;
            for (BusinessFlow businessFlow : businessFlowList) {
                try {
                    businessFlow.executeBusinessFlow(flowExecutorConfig.flowContext);
                } catch (BrokenCurrentFlowException e) {
                    flowExecutorConfig.printFlowTraceWithIndex("|[x]|" + businessFlow.name() + "|当前流程中断|中断原因:" + e.getReason());
                }
            }
        }catch (BrokenCurrentCompositeBusinessException | BrokenException e){
            // Either exception ends the rest of the list; after a composite break the method still
            // returns the context normally.
            flowExecutorConfig.printFlowTraceWithIndex("|[x]|当前流程中断|中断原因:" + e.getMessage());
            // A break of the whole root flow goes on up, as it does from a nested executor.
            if (e instanceof BrokenException) {
                // Rethrown from a catch clause, so the catch (Exception) clause below does not
                // wrap it.
                throw e;
            }
        }catch (Exception e) {
            // Any other failure, checked or unchecked, is wrapped together with the context.
            throw new QuickFlowRuntimeException(e, flowExecutorConfig.flowContext);
        } finally {
            flowExecutorConfig.printTrace = printTrace;
        }
        return flowExecutorConfig.flowContext;
    }
}
