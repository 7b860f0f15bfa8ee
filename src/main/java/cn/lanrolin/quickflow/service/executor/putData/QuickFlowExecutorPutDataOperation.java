/*
 * Declares the data-writing operations of the flow executor: each takes a key and value, a whole
 * map, an option object or a bare instance, and returns a QuickFlowExecutor so that calls can be
 * chained on one executor.
 */
package cn.lanrolin.quickflow.service.executor.putData;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContextDataOption;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.Map;

public interface QuickFlowExecutorPutDataOperation {
    QuickFlowExecutor putThreadLocalData(String key, Object data, FlowDataFeature... flowDataFeatures);

    QuickFlowExecutor putCurrentFlowData(String key, Object data, FlowDataFeature... flowDataFeatures);

    QuickFlowExecutor putCurrentCompositeFlowData(String key, Object data, FlowDataFeature... flowDataFeatures);

    /**
     * Takes no FlowDataFeature arguments, unlike the keyed puts above and below it.
     */
    QuickFlowExecutor putTemporaryData(String key, Object data);

    QuickFlowExecutor putReturnData(String key, Object data);

    QuickFlowExecutor putData(String key, Object data, FlowDataFeature... flowDataFeatures);

    QuickFlowExecutor putContextThreadLocalData(String key, Object data, FlowDataFeature... flowDataFeatures);

    QuickFlowExecutor putContextData(String key, Object data, FlowDataFeature... flowDataFeatures);

    QuickFlowExecutor putContextTemporaryData(String key, Object data);

    /**
     * The FlowContextDataRange argument picks the scope explicitly instead of it being fixed by
     * the method name.
     */
    QuickFlowExecutor putFlowContextData(String key, Object data, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    QuickFlowExecutor putFlowContextDataMap(Map<String, Object> data, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    QuickFlowExecutor putFlowContextData(FlowContextDataOption flowContextDataOption);

    /**
     * Instance puts take no key; the two-argument form also passes a Class along with the
     * instance.
     */
    QuickFlowExecutor putTemporaryInstanceData(Object instance);

    QuickFlowExecutor putTemporaryInstanceData(Object instance, Class classType);

    QuickFlowExecutor putInstanceData(Object instance);

    QuickFlowExecutor putThreadLocalInstanceData(Object instance);
}
