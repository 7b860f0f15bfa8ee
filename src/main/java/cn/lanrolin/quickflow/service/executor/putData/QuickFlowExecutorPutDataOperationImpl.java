/*
 * Implements the executor's put operations by forwarding every call to the FlowContext held in a
 * shared FlowExecutorConfig and handing back that config's QuickFlowExecutor, which lets callers
 * chain further steps. Whether the config has a parent executor config decides, for putData and
 * putCurrentCompositeFlowData, whether the RequestData feature is added before storing.
 * putThreadLocalInstanceData has no same-named method on the context and instead reuses
 * putInstanceData with the ThreadLocal range.
 */
package cn.lanrolin.quickflow.service.executor.putData;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContextDataOption;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import java.util.Map;

public class QuickFlowExecutorPutDataOperationImpl implements QuickFlowExecutorPutDataOperation {
    /**
     * Supplies both the target context and the executor returned from every method; its fields are
     * read on each call, not copied at construction, so later changes to them are seen here.
     */
    private FlowExecutorConfig flowExecutorConfig;

    public QuickFlowExecutorPutDataOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public QuickFlowExecutor putThreadLocalData(String key, Object data, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putThreadLocalData(key, data, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putCurrentFlowData(String key, Object data, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putCurrentFlowData(key, data, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putCurrentCompositeFlowData(String key, Object data, FlowDataFeature... flowDataFeatures) {
        // A null parent marks the root executor; there, composite-flow data goes through the plain
        // putData path rather than putCurrentCompositeFlowData.
        if(null==flowExecutorConfig.parentFlowExecutorConfig){
            //根层级的复合流程和普通流程没有区别,故这里特殊处理一下
            flowDataFeatures = QuickFlowUtil.addFlowDataFeature(FlowDataFeature.RequestData, flowDataFeatures);
            flowExecutorConfig.flowContext.putData(key, data, flowDataFeatures);
        }else{
            // Nested executors keep the separate composite-flow scope on the context.
            flowExecutorConfig.flowContext.putCurrentCompositeFlowData(key, data, flowDataFeatures);
        }
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putTemporaryData(String key, Object data) {
        // Temporary and return puts carry no features and get no root-level RequestData tagging,
        // unlike putData.
        flowExecutorConfig.flowContext.putTemporaryData(key, data);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putReturnData(String key, Object data) {
        flowExecutorConfig.flowContext.putReturnData(key, data);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putData(String key, Object data, FlowDataFeature... flowDataFeatures) {
        // Same root test as above: only the root executor tags plain data with RequestData; nested
        // executors pass the caller's features unchanged.
        if(null==flowExecutorConfig.parentFlowExecutorConfig){
            flowDataFeatures = QuickFlowUtil.addFlowDataFeature(FlowDataFeature.RequestData, flowDataFeatures);
        }

        flowExecutorConfig.flowContext.putData(key, data, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putContextThreadLocalData(String key, Object data, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putContextThreadLocalData(key, data, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putContextData(String key, Object data, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putContextData(key, data, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putContextTemporaryData(String key, Object data) {
        flowExecutorConfig.flowContext.putContextTemporaryData(key, data);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putFlowContextData(String key, Object data, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // The scope comes from the caller's range argument; this and the other context-level puts
        // add nothing of their own before forwarding.
        flowExecutorConfig.flowContext.putFlowContextData(key, data, flowContextDataRange, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putFlowContextDataMap(Map<String, Object> dataMap, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putFlowContextDataMap(dataMap, flowContextDataRange, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putFlowContextData(FlowContextDataOption flowContextDataOption) {
        flowExecutorConfig.flowContext.putFlowContextData(flowContextDataOption);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putTemporaryInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putTemporaryInstanceData(instance);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putTemporaryInstanceData(Object instance, Class classType) {
        flowExecutorConfig.flowContext.putTemporaryInstanceData(instance, classType);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putInstanceData(instance);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putThreadLocalInstanceData(Object instance) {
        // Same context call as putInstanceData, with FlowContextDataRange.ThreadLocal given as the
        // scope.
        flowExecutorConfig.flowContext.putInstanceData(instance, FlowContextDataRange.ThreadLocal);
        return flowExecutorConfig.quickFlowExecutor;
    }
}
