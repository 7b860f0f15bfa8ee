/*
 * Reads and writes flow context data held in the FlowConfig's flowConfigDataContext. The
 * FlowContextDataRange picks the map: Context uses one shared map, and ContextThreadLocal uses a
 * per-thread map; any other range throws IllegalArgumentException. Every write goes through
 * putFlowContextRangeData, which applies the SkipExistData and TemporaryData features and returns
 * flowConfig.quickFlow so that calls can be chained. Instances are keyed by their class's fully
 * qualified name, so getInstance finds what putInstance stored under the same class and range.
 */
package cn.lanrolin.quickflow.service.quickFlow.data;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.HashMap;
import java.util.Map;

public class QuickFlowDataOperationImpl implements QuickFlowDataOperation {
    /**
     * Holds the data maps, the temporary key set and the QuickFlow that every write method
     * returns.
     */
    private FlowConfig flowConfig;

    public QuickFlowDataOperationImpl(FlowConfig flowConfig) {
        this.flowConfig = flowConfig;
    }

    @Override
    public Object getData(String key, FlowContextDataRange flowContextDataRange) {
        // A null range makes the enum switch throw NullPointerException before any case is
        // reached.
        switch (flowContextDataRange) {
            case ContextThreadLocal: {
                // The per-thread map is only created by putFlowContextRangeData, so a thread that
                // has never written gets null here.
                Map<String, Object> map = flowConfig.flowConfigDataContext.threadLocalDataMap.get();
                if (null != map) {
                    return map.get(key);
                }
                return null;
            }
            case Context:
                return flowConfig.flowConfigDataContext.dataMap.get(key);
            default:
                throw new IllegalArgumentException("不支持该数据范围!当前范围:" + flowContextDataRange.name() + ",支持范围[ContextThreadLocal,Context]");
        }
    }

    @Override
    public Map<String, Object> getContextDataMap(FlowContextDataRange flowContextDataRange) {
        switch (flowContextDataRange) {
            case ContextThreadLocal: {
                Map<String, Object> map = flowConfig.flowConfigDataContext.threadLocalDataMap.get();
                // May return null for a thread that has not written yet, so callers must handle a
                // null map.
                return map;
            }
            case Context:
                return flowConfig.flowConfigDataContext.dataMap;
            default:
                throw new IllegalArgumentException("不支持该数据范围!当前范围:" + flowContextDataRange.name() + ",支持范围[ContextThreadLocal,Context]");
        }
    }

    @Override
    public Object getContextThreadLocalData(String key) {
        return this.getData(key,FlowContextDataRange.ContextThreadLocal);
    }

    @Override
    public Object getContextData(String key) {
        return this.getData(key,FlowContextDataRange.Context);
    }

    @Override
    public <T> T getInstance(Class<T> instanceType, FlowContextDataRange flowContextDataRange) {
        String key = instanceType.getName();
        // The cast is unchecked. For example, getInstance(String.class) looks up the key
        // "java.lang.String" and returns whatever value is stored there.
        return (T) this.getData(key,flowContextDataRange);
    }

    @Override
    public <T> T getInstance(Class<T> instanceType) {
        // Defaults to Context, the same range the two shorter putInstance overloads write to.
        return this.getInstance(instanceType, FlowContextDataRange.Context);
    }

    @Override
    public QuickFlow putFlowContextRangeData(String key, Object data, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // A null key is ignored without storing anything, and the flow is still returned for
        // chaining.
        if (null == key) {
            return flowConfig.quickFlow;
        }
        // For example, with SkipExistData set and "a" already mapped to 1, writing 2 keeps 1
        // because putIfAbsent is used.
        boolean skipExistData = FlowDataFeature.containFeature(FlowDataFeature.SkipExistData, flowDataFeatures);
        boolean temporaryData = FlowDataFeature.containFeature(FlowDataFeature.TemporaryData, flowDataFeatures);
        switch (flowContextDataRange) {
            case ContextThreadLocal: {
                ThreadLocal<Map<String, Object>> threadLocal = flowConfig.flowConfigDataContext.threadLocalDataMap;
                // Creates this thread's map lazily on its first write.
                if (null == threadLocal.get()) {
                    threadLocal.set(new HashMap<>());
                }
                Map<String, Object> contextThreadLocalMap = threadLocal.get();
                if (skipExistData) {
                    contextThreadLocalMap.putIfAbsent(key, data);
                } else {
                    contextThreadLocalMap.put(key, data);
                }
                // The key is recorded even when putIfAbsent skipped the write. The temporary key
                // set is shared by both ranges, so it does not record which map holds the key.
                if (temporaryData) {
                    flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
                break;
            }
            case Context: {
                if (skipExistData) {
                    flowConfig.flowConfigDataContext.dataMap.putIfAbsent(key, data);
                } else {
                    flowConfig.flowConfigDataContext.dataMap.put(key, data);
                }
                if (temporaryData) {
                    flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("不支持该数据范围!当前范围:" + flowContextDataRange.name() + ",支持范围[ContextThreadLocal,Context]");
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow putData(String key, Object data, FlowContextDataRange flowContextDataRange) {
        // Passes no features, so an existing value is overwritten and the key is not marked
        // temporary.
        return this.putFlowContextRangeData(key, data, flowContextDataRange);
    }

    @Override
    public QuickFlow putData(Map<String, Object> dataMap, FlowContextDataRange flowContextDataRange) {
        // Writes each entry one at a time through putData, so a null key is skipped by
        // putFlowContextRangeData.
        for(String key:dataMap.keySet()){
            Object value = dataMap.get(key);
            this.putData(key,value,flowContextDataRange);
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow putContextThreadLocalData(String key, Object data) {
        return this.putFlowContextRangeData(key,data,FlowContextDataRange.ContextThreadLocal);
    }

    @Override
    public QuickFlow putContextData(String key, Object data) {
        // Context writes made here are marked TemporaryData, unlike putData with the Context
        // range.
        return this.putFlowContextRangeData(key,data,FlowContextDataRange.Context,FlowDataFeature.TemporaryData);
    }

    @Override
    public QuickFlow putInstance(Object instance, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // instance.getClass() is called before the null check in the next overload runs, so a null
        // instance throws NullPointerException here.
        return this.putInstance(instance,instance.getClass(),flowContextDataRange,flowDataFeatures);
    }

    @Override
    public QuickFlow putInstance(Object instance, Class classType, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        if(null == classType || null == instance){
            return flowConfig.quickFlow;
        }
        // Keys by the given classType rather than the runtime class. An implementation stored
        // under an interface can therefore be read back with getInstance on that interface.
        String key = classType.getName();
        return this.putFlowContextRangeData(key,instance,flowContextDataRange,flowDataFeatures);
    }

    @Override
    public QuickFlow putInstance(Object instance, Class classType) {
        return this.putInstance(instance,classType,FlowContextDataRange.Context,FlowDataFeature.TemporaryData);
    }

    @Override
    public QuickFlow putInstance(Object instance) {
        // Uses the runtime class as the key, with the same Context and TemporaryData defaults as
        // the two-argument overload.
        return this.putInstance(instance,instance.getClass(),FlowContextDataRange.Context,FlowDataFeature.TemporaryData);
    }
}
