/*
 * Each executor gets one of these bound to its FlowExecutorConfig; the check and default variants
 * all go through the single getData(String) lookup, and typed reads convert the found value with
 * fastjson's TypeUtils.cast. Null marks absence throughout, so a key stored with a null value
 * reads as missing. The map getters hand back the live maps, so writing to them changes the data
 * directly; getRequestDataMap is the exception and builds a new map.
 */
package cn.lanrolin.quickflow.service.flowContext.data;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;
import cn.lanrolin.quickflow.service.flowContext.putData.FlowContextPutDataOperationImpl;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads take the first non-null value of: the current flow's data, the current composite flow's
 * data, this executor's thread data, the run's data, then the QuickFlow's thread and context data
 * (which fall back to its parent flows). Instance keys are the class's full name. The puts come
 * from FlowContextPutDataOperationImpl.
 */
public class FlowContextDataOperationImpl extends FlowContextPutDataOperationImpl implements FlowContextDataOperation {
    private FlowExecutorConfig flowExecutorConfig;

    public FlowContextDataOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        super(flowExecutorConfig);
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public FlowContext isDataNotExist(String key, String description) {
        // On success it returns the context, so checks can be chained.
        if (!containKey(key)) {
            throw new IllegalArgumentException(description + "不存在!key:" + key);
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public boolean containKey(String key) {
        return null != getData(key);
    }

    @Override
    public boolean containInstanceKey(Class classType) {
        // Matches only data stored under exactly this class's name; a value stored under a
        // subclass's name is not found.
        return containKey(classType.getName());
    }

    @Override
    public Object checkData(String key) {
        Object value = getData(key);
        // An absent key and a key stored with null both throw, whichever layer was searched.
        if (null == value) {
            throw new IllegalArgumentException("流程数据中key为" + key + "的值不能为空!");
        }
        return value;
    }

    @Override
    public <T> T checkData(String key, Class<T> classType) {
        return QuickFlowUtil.convertToClassType(checkData(key), classType);
    }

    @Override
    public <T> T checkData(String key, TypeReference<T> typeReference) {
        // The TypeReference keeps generic type arguments, for example List<Long>, which a plain
        // Class cannot carry.
        return TypeUtils.cast(checkData(key), typeReference.getType(), ParserConfig.getGlobalInstance());
    }

    @Override
    public <T> T checkInstanceData(Class<T> classType) {
        return checkData(classType.getName(), classType);
    }

    @Override
    public Object getData(String key) {
        // The narrowest range comes first, so a key in CurrentFlow shadows the same key in every
        // wider range.
        Object value = flowExecutorConfig.currentFlowDataMap.get(key);
        if (null == value) {
            value = flowExecutorConfig.currentCompositeFlowDataMap.get(key);
        }
        // The executor's ThreadLocal map may not exist yet on this thread, so it is checked before
        // reading.
        if (null == value && null != flowExecutorConfig.threadLocalDataMap.get()) {
            value = flowExecutorConfig.threadLocalDataMap.get().get(key);
        }
        if (null == value) {
            value = flowExecutorConfig.flowExecutorRootConfig.dataMap.get(key);
        }
        QuickFlow quickFlow = flowExecutorConfig.flowExecutorRootConfig.quickFlow;
        if (null == value) {
            // A thread-level value on the QuickFlow shadows its context-wide value under the same
            // key.
            value = quickFlow.getContextThreadLocalData(key);
        }
        if (null == value) {
            value = quickFlow.getContextData(key);
        }
        // Null when no layer has the key, for example a key put only into another thread's
        // ThreadLocal map.
        return value;
    }

    @Override
    public <T> T getData(String key, Class<T> classType) {
        return QuickFlowUtil.convertToClassType(getData(key), classType);
    }

    @Override
    public <T> T getData(String key, TypeReference<T> typeReference) {
        return TypeUtils.cast(getData(key), typeReference.getType(), ParserConfig.getGlobalInstance());
    }

    @Override
    public Object getData(String key, Object defaultData) {
        Object value = getData(key);
        return null == value ? defaultData : value;
    }

    @Override
    public <T> T getData(String key, Class<T> classType, T defaultData) {
        T value = getData(key, classType);
        // The default covers both a missing key and a key stored with null.
        return null == value ? defaultData : value;
    }

    @Override
    public <T> T getInstanceData(Class<T> classType) {
        // Reads the same key that putInstanceData(new Foo()) uses, namely Foo's full class name.
        return getData(classType.getName(), classType);
    }

    @Override
    public <T> T getInstanceData(Class<T> classType, T defaultInstance) {
        return getData(classType.getName(), classType, defaultInstance);
    }

    @Override
    public Map<String, Object> getContextDataMap() {
        return flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap;
    }

    @Override
    public Map<String, Object> getFlowConfigDataMap() {
        // ThreadLocal.get returns null until a map is set on this thread, so callers must expect
        // null.
        return flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.threadLocalDataMap.get();
    }

    @Override
    public Map<String, Object> getFlowExecuteDataMap() {
        return flowExecutorConfig.flowExecutorRootConfig.dataMap;
    }

    @Override
    public Map<String, Object> getRequestDataMap() {
        Map<String, Object> requestDataMap = new HashMap<>();
        // Only keys registered in the run's request key set are copied, taken from the run's data
        // map; a registered key with no value comes back mapped to null.
        for (String key : flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet) {
            requestDataMap.put(key, flowExecutorConfig.flowExecutorRootConfig.dataMap.get(key));
        }
        return requestDataMap;
    }

    @Override
    public Map<String, Object> getThreadLocalDataMap() {
        return flowExecutorConfig.threadLocalDataMap.get();
    }

    @Override
    public Map<String, Object> getCurrentFlowData() {
        return flowExecutorConfig.currentFlowDataMap;
    }

    @Override
    public Map<String, Object> getCurrentCompositeFlowData() {
        return flowExecutorConfig.currentCompositeFlowDataMap;
    }

    @Override
    public FlowContext putFlowContextData(Map<String, Object> dataMap, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // Delegates to the map form inherited from FlowContextPutDataOperationImpl.
        return putFlowContextDataMap(dataMap, flowContextDataRange, flowDataFeatures);
    }

    @Override
    public FlowContext putInstanceData(Object instanceData) {
        // Instance data defaults to the Flow range, so it is visible to the root run and all its
        // nested executors.
        return putInstanceData(instanceData, FlowContextDataRange.Flow);
    }

    @Override
    public FlowContext putInstanceData(Object instanceData, Class classType) {
        return putInstanceData(instanceData, classType, FlowContextDataRange.Flow);
    }

    @Override
    public FlowContext putInstanceData(Object instanceData, Class classType, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // The key is the given class's name rather than the instance's, so an implementation can
        // be stored under its interface, as in putInstanceData(impl, Service.class).
        return putFlowContextData(classType.getName(), instanceData, flowContextDataRange, flowDataFeatures);
    }

    @Override
    public FlowContext putInstanceData(Object instanceData, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // A null instance has no class to take the key from, so it is ignored.
        if (null == instanceData) {
            return flowExecutorConfig.flowContext;
        }
        return putInstanceData(instanceData, instanceData.getClass(), flowContextDataRange, flowDataFeatures);
    }

    @Override
    public void printFlowDataRange() {
        // Prints the layers in lookup order, narrowest first; the ThreadLocal rows print null when
        // no map exists on this thread.
        System.out.println("[" + FlowContextDataRange.CurrentFlow + "]" + getCurrentFlowData());
        System.out.println("[" + FlowContextDataRange.CurrentCompositeBusiness + "]" + getCurrentCompositeFlowData());
        System.out.println("[" + FlowContextDataRange.ThreadLocal + "]" + getThreadLocalDataMap());
        System.out.println("[" + FlowContextDataRange.Flow + "]" + getFlowExecuteDataMap());
        System.out.println("[" + FlowContextDataRange.ContextThreadLocal + "]" + getFlowConfigDataMap());
        System.out.println("[" + FlowContextDataRange.Context + "]" + getContextDataMap());
    }
}
