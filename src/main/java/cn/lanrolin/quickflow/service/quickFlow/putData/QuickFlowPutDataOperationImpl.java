/*
 * Writes values into a flow's shared data map or into the calling thread's own map, both held on
 * the FlowConfig passed in. Every write funnels into putContextData or putContextThreadLocalData,
 * which apply the SkipExistData and TemporaryData features. The instance variants derive the key
 * from a class name, and the map variants repeat the single-key write per entry. Each method
 * returns flowConfig.quickFlow for chaining.
 */
package cn.lanrolin.quickflow.service.quickFlow.putData;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowDataFeature;

import java.util.HashMap;
import java.util.Map;

public class QuickFlowPutDataOperationImpl implements QuickFlowPutDataOperation {
    private FlowConfig flowConfig;

    public QuickFlowPutDataOperationImpl(FlowConfig flowConfig){
        this.flowConfig = flowConfig;
    }

    @Override
    public QuickFlow putContextThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        boolean skipExistData = FlowDataFeature.containFeature(FlowDataFeature.SkipExistData, flowDataFeatures);
        boolean temporaryData = FlowDataFeature.containFeature(FlowDataFeature.TemporaryData, flowDataFeatures);
        ThreadLocal<Map<String, Object>> threadLocal = flowConfig.flowConfigDataContext.threadLocalDataMap;
        // Creates this thread's map lazily on the first write; until then the getters see no map
        // and fall back to parent flows.
        if(null==threadLocal.get()){
            threadLocal.set(new HashMap<String, Object>());
        }
        Map<String, Object> contextThreadLocalMap = threadLocal.get();
        // SkipExistData keeps an existing value, because putIfAbsent writes only when the key is
        // absent or mapped to null. Putting "k"->1 and then "k"->2 with this feature leaves 1.
        if(skipExistData){
            contextThreadLocalMap.putIfAbsent(key,value);
        }else{
            contextThreadLocalMap.put(key, value);
        }
        // The key is recorded as temporary even when SkipExistData kept the old value.
        // Thread-local and shared-map keys go into the same temporaryDataKeySet.
        if(temporaryData){
            flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow putContextThreadLocalInstanceData(Object instance, FlowDataFeature... flowDataFeatures) {
        if(null==instance){
            return flowConfig.quickFlow;
        }
        // The key is the runtime class name. For example, an ArrayList is stored under
        // "java.util.ArrayList", so getContextInstanceData(List.class) will not find it. The
        // overload taking clazz would store it under "java.util.List" instead.
        String key = instance.getClass().getName();
        return putContextThreadLocalData(key,instance,flowDataFeatures);
    }

    @Override
    public QuickFlow putContextThreadLocalInstanceData(Object instance, Class clazz,FlowDataFeature... flowDataFeatures) {
        if(null==instance){
            return flowConfig.quickFlow;
        }
        String key = clazz.getName();
        return putContextThreadLocalData(key,instance,flowDataFeatures);
    }

    @Override
    public QuickFlow putContextThreadLocalDataMap(Map<String, Object> dataMap, FlowDataFeature... flowDataFeatures) {
        if(null==dataMap||dataMap.isEmpty()){
            return flowConfig.quickFlow;
        }
        // Each entry is written separately with the same features, so with SkipExistData some
        // entries may be kept as they were while others are stored.
        for(String key:dataMap.keySet()){
            Object value = dataMap.get(key);
            putContextThreadLocalData(key, value, flowDataFeatures);
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow putContextTemporaryData(String key, Object value) {
        // Temporary data goes to the shared map, not the thread-local one, and always overwrites
        // because SkipExistData is not passed.
        return putContextData(key, value,FlowDataFeature.TemporaryData);
    }

    @Override
    public QuickFlow putContextTemporaryInstanceData(Object instance) {
        if(null==instance){
            return flowConfig.quickFlow;
        }
        String key = instance.getClass().getName();
        return putContextTemporaryData(key,instance);
    }

    @Override
    public QuickFlow putContextTemporaryInstanceData(Object instance, Class clazz) {
        if(null==instance){
            return flowConfig.quickFlow;
        }
        String key = clazz.getName();
        return putContextTemporaryData(key,instance);
    }

    @Override
    public QuickFlow putContextTemporaryDataMap(Map<String, Object> dataMap) {
        if(null==dataMap||dataMap.isEmpty()){
            return flowConfig.quickFlow;
        }
        for(String key:dataMap.keySet()){
            Object value = dataMap.get(key);
            putContextTemporaryData(key, value);
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow putContextData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        boolean skipExistData = FlowDataFeature.containFeature(FlowDataFeature.SkipExistData, flowDataFeatures);
        boolean temporaryData = FlowDataFeature.containFeature(FlowDataFeature.TemporaryData, flowDataFeatures);
        if(skipExistData){
            // This write follows the same overwrite and temporary-key rules as the thread-local
            // write, but it targets the single dataMap that every thread reading this FlowConfig
            // sees.
            flowConfig.flowConfigDataContext.dataMap.putIfAbsent(key,value);
        }else{
            flowConfig.flowConfigDataContext.dataMap.put(key,value);
        }
        if(temporaryData){
            flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
        }
        return flowConfig.quickFlow;
    }

    @Override
    public QuickFlow putContextInstanceData(Object instance, FlowDataFeature... flowDataFeatures) {
        if(null==instance){
            return flowConfig.quickFlow;
        }
        String key = instance.getClass().getName();
        return putContextData(key,instance,flowDataFeatures);
    }

    @Override
    public QuickFlow putContextInstanceData(Object instance, Class clazz, FlowDataFeature... flowDataFeatures) {
        if(null==instance){
            return flowConfig.quickFlow;
        }
        String key = clazz.getName();
        return putContextData(key,instance,flowDataFeatures);
    }
}
