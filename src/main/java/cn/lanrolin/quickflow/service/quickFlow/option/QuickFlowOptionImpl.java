/*
 * Implements the fluent configuration by writing straight into the FlowConfig it was built with
 * and returning that config's quickFlow, so a chain of calls keeps operating on the owning flow.
 * Scalar settings overwrite their field on each call, and the three business-flow lists
 * accumulate. The single-flow listener slot holds only the latest valid listener. The parent link
 * set here is what the data getters in this package follow when a key is missing locally.
 */
package cn.lanrolin.quickflow.service.quickFlow.option;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.listener.FlowMappingHandler;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.Arrays;

public class QuickFlowOptionImpl implements QuickFlowOption{
    /**
     * Every setter mutates this configuration in place, so changes are visible to anything else
     * holding the same FlowConfig.
     */
    private FlowConfig flowConfig;

    public QuickFlowOptionImpl(FlowConfig flowConfig){
        this.flowConfig = flowConfig;
    }
    @Override
    public QuickFlow name(String name) {
        flowConfig.quickFlowName = name;
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow realTimePrintFlowTrace(boolean printFlowTrace) {
        flowConfig.flowConfigSwitcherContext.realTimePrintOption.printFlowTrace = printFlowTrace;
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow checkRepeatKeyName(boolean checkRepeatKeyName) {
        flowConfig.flowConfigSwitcherContext.checkRepeatKeyName = checkRepeatKeyName;
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow printTrace(boolean printTrace) {
        flowConfig.flowConfigSwitcherContext.printTrace = printTrace;
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow traceLevel(int traceLevel) {
        flowConfig.flowConfigSwitcherContext.traceLevel = traceLevel;
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow flowNameInstanceMappingHandler(FlowMappingHandler flowMappingHandler) {
        flowConfig.flowConfigHandlerContext.flowMappingHandler = flowMappingHandler;
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow beforeExecuteBusinessFlow(BusinessFlow... businessFlowArray) {
        // Null or empty varargs are ignored. Otherwise the flows are appended after any added
        // earlier, so calling with A and then with B yields [A, B].
        if(null!=businessFlowArray&&businessFlowArray.length>0){
            flowConfig.flowConfigHandlerContext.flowExecuteListener.beforeExecuteListenerList.addAll(Arrays.asList(businessFlowArray));
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow afterExecuteBusinessFlow(BusinessFlow... businessFlowArray) {
        if(null!=businessFlowArray&&businessFlowArray.length>0){
            flowConfig.flowConfigHandlerContext.flowExecuteListener.afterExecuteListenerList.addAll(Arrays.asList(businessFlowArray));
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow finallyExecuteBusinessFlow(BusinessFlow... businessFlowArray) {
        if(null!=businessFlowArray&&businessFlowArray.length>0){
            flowConfig.flowConfigHandlerContext.flowExecuteListener.finallyListenerList.addAll(Arrays.asList(businessFlowArray));
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow singleFlowListener(SingleFlowListener singleFlowListener) {
        // A null listener is ignored and leaves any existing listener in place.
        if(null==singleFlowListener){
            return flowConfig.quickFlow;
        }
        // A listener whose name() is null or empty is rejected with IllegalArgumentException. A
        // valid one replaces the previous listener, since there is only one slot.
        if(null==singleFlowListener.name()||singleFlowListener.name().isEmpty()){
            throw new IllegalArgumentException("监听器名称不能为空!监听器类名:"+singleFlowListener.getClass().getName());
        }
        flowConfig.flowConfigHandlerContext.singleFlowListener = singleFlowListener;
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow getParentFlow() {
        return flowConfig.parentFlow;
    }

    @Override
    public QuickFlow parentFlow(QuickFlow parentFlow) {
        // Passing null clears the parent link, which stops the getters' parent-chain fallback at
        // this flow.
        flowConfig.parentFlow = parentFlow;
        return flowConfig.quickFlow;
    }

    @Override
    public FlowConfig getFlowConfig() {
        return flowConfig;
    }
}
