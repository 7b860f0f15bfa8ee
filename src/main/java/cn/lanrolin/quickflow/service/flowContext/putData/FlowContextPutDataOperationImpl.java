/*
 * Stores and removes key-value data in the scope chosen by a FlowContextDataRange. Each shorthand
 * put method fixes a range and often a feature, then calls putFlowContextData with a key and
 * value. That method wraps its arguments in a FlowContextDataOption and passes it to the option
 * overload, which holds the storage logic. That overload checks the range, skips null keys and
 * values, reads the feature flags and writes to the map for the range. For some ranges it also
 * records the key in the request, temporary or return key sets. removeData follows the same range
 * switch, and joinQuickFlow copies another flow's context data into this root. Every method
 * returns flowContext for chaining.
 */
package cn.lanrolin.quickflow.service.flowContext.putData;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowContextDataOption;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FlowContextPutDataOperationImpl implements FlowContextPutDataOperation {
    /**
     * Sole state; all maps and key sets are reached through it.
     */
    private FlowExecutorConfig flowExecutorConfig;

    public FlowContextPutDataOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public FlowContext putThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key,value,FlowContextDataRange.ThreadLocal,flowDataFeatures);
    }

    @Override
    public FlowContext putCurrentFlowData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key,value,FlowContextDataRange.CurrentFlow,flowDataFeatures);
    }

    @Override
    public FlowContext putCurrentCompositeFlowData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key,value,FlowContextDataRange.CurrentCompositeBusiness,flowDataFeatures);
    }

    @Override
    public FlowContext putTemporaryData(String key, Object value) {
        // With the Flow range and TemporaryData, the value goes to the root dataMap and its key to
        // the root's temporaryDataKeySet.
        return putFlowContextData(key,value,FlowContextDataRange.Flow,FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putReturnData(String key, Object value) {
        // With the ReturnData feature, the key is recorded in the root's returnDataKeySet beside
        // the value.
        return putFlowContextData(key,value,FlowContextDataRange.Flow,FlowDataFeature.ReturnData);
    }

    @Override
    public FlowContext putData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key,value,FlowContextDataRange.Flow,flowDataFeatures);
    }

    @Override
    public FlowContext putContextThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key,value,FlowContextDataRange.ContextThreadLocal,flowDataFeatures);
    }

    @Override
    public FlowContext putContextTemporaryData(String key, Object value) {
        // The Context range with TemporaryData records the key in the flow config's temporary set,
        // not in the root config's set.
        return putFlowContextData(key,value,FlowContextDataRange.Context,FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putContextData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key,value,FlowContextDataRange.Context,flowDataFeatures);
    }

    @Override
    public FlowContext putFlowContextData(String key, Object value, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        FlowContextDataOption flowContextDataOption = new FlowContextDataOption();
        flowContextDataOption.key = key;
        flowContextDataOption.value = value;
        flowContextDataOption.flowContextDataRange = flowContextDataRange;
        // Arrays.asList wraps the varargs array; with no features passed the list is empty, so
        // every feature flag later reads false.
        flowContextDataOption.flowDataFeatureList = Arrays.asList(flowDataFeatures);
        return putFlowContextData(flowContextDataOption);
    }

    @Override
    public FlowContext putFlowContextDataMap(Map<String, Object> dataMap, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // Each entry goes through the single-key path, so entries with null values are skipped and
        // all share one range and feature set. An empty map writes nothing.
        Set<String> keySet = dataMap.keySet();
        for(String key:keySet){
            Object value = dataMap.get(key);
            putFlowContextData(key,value,flowContextDataRange,flowDataFeatures);
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext putFlowContextData(FlowContextDataOption flowContextDataOption) {
        // The range is checked before key and value, so a missing range throws even for an entry
        // that would otherwise be ignored.
        if(null==flowContextDataOption.flowContextDataRange){
            throw new IllegalArgumentException("上下文数据范围不能为空");
        }
        // A null key or value is ignored: nothing is stored and no key set changes. Clearing a key
        // therefore needs removeData, not a null put.
        if(null==flowContextDataOption.key||null==flowContextDataOption.value){
            return flowExecutorConfig.flowContext;
        }

        // flowDataFeatureList is used without a null check, so callers who build a
        // FlowContextDataOption themselves must set it.
        FlowDataFeature[] flowDataFeatures = flowContextDataOption.flowDataFeatureList.toArray(new FlowDataFeature[0]);
        // SkipExistData chooses putIfAbsent over put in every range. The other flags only matter
        // where a branch records key sets.
        boolean skipExistData = FlowDataFeature.containFeature(FlowDataFeature.SkipExistData,flowDataFeatures);
        boolean temporaryData = FlowDataFeature.containFeature(FlowDataFeature.TemporaryData,flowDataFeatures);
        boolean requestData = FlowDataFeature.containFeature(FlowDataFeature.RequestData,flowDataFeatures);
        boolean returnData = FlowDataFeature.containFeature(FlowDataFeature.ReturnData,flowDataFeatures);
        boolean flowConfigData = FlowDataFeature.containFeature(FlowDataFeature.FlowConfigData,flowDataFeatures);

        String key = flowContextDataOption.key;
        Object value = flowContextDataOption.value;
        switch(flowContextDataOption.flowContextDataRange){
            case Flow:{
                //保存到flowExecutorRootConfig
                if(skipExistData){
                    // Example: if "a" already holds 1, putting 2 with SkipExistData keeps 1;
                    // without it, 2 replaces 1.
                    flowExecutorConfig.flowExecutorRootConfig.dataMap.putIfAbsent(key, value);
                }else{
                    flowExecutorConfig.flowExecutorRootConfig.dataMap.put(key, value);
                }

                // Key sets are updated even when putIfAbsent kept an older value, so a key can be
                // marked temporary or return while holding its earlier value.
                if(requestData){
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet.add(key);
                }
                if(temporaryData){
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
                if(returnData){
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.add(key);
                }
            }break;
            // Only the value is stored here; RequestData, TemporaryData and ReturnData record
            // nothing for this range.
            case CurrentFlow:{
                //保存到当前执行流程
                Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
                if(skipExistData){
                    currentFlowDataMap.putIfAbsent(key, value);
                }else{
                    currentFlowDataMap.put(key, value);
                }
            }break;
            // The value goes to this executor's composite map, but its key is recorded in the root
            // config's key sets.
            case CurrentCompositeBusiness:{
                //保存到当前组合流程
                Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
                if(skipExistData){
                    currentCompositeFlowDataMap.putIfAbsent(key, value);
                }else{
                    currentCompositeFlowDataMap.put(key, value);
                }
                if(requestData){
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet.add(key);
                }
                if(temporaryData){
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
                if(returnData){
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.add(key);
                }
            }break;
            // The per-thread map is created on first use. Only TemporaryData is tracked here, in
            // the flow config's key set, which is a plain field shared by all threads.
            case ContextThreadLocal:{
                //保存到全局流程配置线程
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                ThreadLocal<Map<String, Object>> threadLocal = flowConfig.flowConfigDataContext.threadLocalDataMap;
                if(null==threadLocal.get()){
                    threadLocal.set(new HashMap<>());
                }
                Map<String, Object> contextThreadLocalMap = threadLocal.get();
                if(skipExistData){
                    contextThreadLocalMap.putIfAbsent(key, value);
                }else{
                    contextThreadLocalMap.put(key, value);
                }
                if(temporaryData){
                    flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
            }break;
            // The value goes to the flow config's dataMap; only TemporaryData is tracked, and
            // RequestData and ReturnData have no effect.
            case Context:{
                //保存到全局流程配置
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                if(skipExistData){
                    flowConfig.flowConfigDataContext.dataMap.putIfAbsent(key, value);
                }else{
                    flowConfig.flowConfigDataContext.dataMap.put(key, value);
                }
                if(temporaryData){
                    flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
            }break;
            // The executor's thread-local map is created on first use; no key set is updated for
            // this range.
            case ThreadLocal:{
                //保存到线程
                Map threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                if(null==threadLocalMap){
                    flowExecutorConfig.threadLocalDataMap.set(new HashMap<>());
                }
                // The map must be read again because the local still holds null when it has just
                // been created.
                threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                if(skipExistData){
                    threadLocalMap.putIfAbsent(key, value);
                }else{
                    threadLocalMap.put(key, value);
                }
            }break;
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext putTemporaryInstanceData(Object instance) {
        // A null instance has no class to take the key from, so it is ignored.
        if(null==instance){
            return flowExecutorConfig.flowContext;
        }
        // The key is the runtime class name; for example an ArrayList instance is stored under
        // "java.util.ArrayList".
        return putTemporaryInstanceData(instance,instance.getClass());
    }

    @Override
    public FlowContext putTemporaryInstanceData(Object instance, Class classType) {
        // classType lets a caller store under another type's name, such as an interface, so that
        // later lookups by that name find the instance.
        return putFlowContextData(classType.getName(),instance,FlowContextDataRange.Flow,FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putCurrentFlowInstanceData(Object instance, Class classType) {
        // No features are passed, so an existing value under the class name is overwritten.
        return putFlowContextData(classType.getName(),instance,FlowContextDataRange.CurrentFlow);
    }

    @Override
    public FlowContext removeData(String key) {
        // This overload only touches the root dataMap (the Flow range) and leaves the key sets as
        // they are.
        flowExecutorConfig.flowExecutorRootConfig.dataMap.remove(key);
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext removeData(String key, FlowContextDataRange flowContextDataRange) {
        if(null==flowContextDataRange){
            throw new IllegalArgumentException("上下文数据范围不能为空");
        }
        switch(flowContextDataRange){
            case Context:{
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                flowConfig.flowConfigDataContext.dataMap.remove(key);
            }break;
            case ContextThreadLocal:{
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                ThreadLocal<Map<String, Object>> threadLocal = flowConfig.flowConfigDataContext.threadLocalDataMap;
                // An empty map is set first so that remove has a map to act on; afterwards this
                // thread holds a map even if it had none before.
                if(null==threadLocal.get()){
                    threadLocal.set(new HashMap<>());
                }
                Map<String, Object> contextThreadLocalMap = threadLocal.get();
                contextThreadLocalMap.remove(key);
            }break;
            // Removing a value does not remove its key from the request, temporary or return key
            // sets.
            case Flow:{
                flowExecutorConfig.flowExecutorRootConfig.dataMap.remove(key);
            }break;
            case CurrentCompositeBusiness:{
                Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
                currentCompositeFlowDataMap.remove(key);
            }break;
            case CurrentFlow:{
                Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
                currentFlowDataMap.remove(key);
            }break;
            case ThreadLocal:{
                //从线程中移除
                Map threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                if(null==threadLocalMap){
                    flowExecutorConfig.threadLocalDataMap.set(new HashMap<>());
                }
                threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                threadLocalMap.remove(key);
            }break;
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext joinQuickFlow(QuickFlow quickFlow) {
        // Each entry goes through putData with no features, so it overwrites root data under the
        // same key, and null values are skipped.
        Map<String, Object> contextDataMap = quickFlow.getContextDataMap();
        for (String key : contextDataMap.keySet()) {
            putData(key, contextDataMap.get(key));
        }
        // The other flow's temporary keys are merged into this root's set, whether or not their
        // values were among the copied entries.
        Set<String> temporaryDataKeySet = quickFlow.getFlowConfig().flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet;
        flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet.addAll(temporaryDataKeySet);
        return flowExecutorConfig.flowContext;
    }
}
