/*
 * Reads values from a flow's shared data map and from the calling thread's own map, falling back
 * through the chain of parent flows when a key is not found locally. Typed getters convert the raw
 * value with QuickFlowUtil.convertToClassType. Instance getters use the class's fully qualified
 * name as the key. The check variants reject missing or empty values. All state lives in the
 * FlowConfig passed in, whose data fields the put operations in this package write.
 */
package cn.lanrolin.quickflow.service.quickFlow.getData;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class QuickFlowGetDataOperationImpl implements QuickFlowGetDataOperation{
    private FlowConfig flowConfig;

    public QuickFlowGetDataOperationImpl(FlowConfig flowConfig){
        this.flowConfig = flowConfig;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getContextThreadLocalData(String key) {
        // Parents are consulted only when this thread has no map here at all. Once any
        // thread-local value has been put on this thread, a missing key returns null without
        // looking at parents.
        Map<String, Object> map = flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        if(null!=map){
            return map.get(key);
        }

        QuickFlow parentFlow = flowConfig.parentFlow;
        // Walks up the parent links and returns the first non-null value; a parent that also
        // yields null for the key is skipped.
        while(null!= parentFlow){
            Object value = parentFlow.getContextThreadLocalData(key);
            if(null!=value){
                return value;
            }
            parentFlow = parentFlow.getFlowConfig().parentFlow;
        }
        return null;
    }

    @Override
    public <T> T getContextThreadLocalData(String key, Class<T> clazz) {
        Object value = getContextThreadLocalData(key);
        return QuickFlowUtil.convertToClassType(value,clazz);
    }

    @Override
    public <T> T getContextThreadLocalInstanceData(Class<T> clazz) {
        String key = clazz.getName();
        return getContextThreadLocalData(key, clazz);
    }

    @Override
    public Object getContextData(String key) {
        // Unlike the thread-local lookup, a null here, whether the key is absent or mapped to
        // null, always falls through to the parent chain.
        Object value = flowConfig.flowConfigDataContext.dataMap.get(key);
        if(null!=value){
            return value;
        }
        QuickFlow parentFlow = flowConfig.parentFlow;
        while(null!= parentFlow){
            value = parentFlow.getContextData(key);
            if(null!=value){
                return value;
            }
            parentFlow = parentFlow.getFlowConfig().parentFlow;
        }
        return null;
    }

    @Override
    public Object checkContextData(String key) {
        Object value = getContextData(key);
        if(null==value){
            throw new IllegalArgumentException("全局数据中key为"+key+"的值不能为空!");
        }
        // Example: a value of new String[0] fails here. A Map or an empty String is neither an
        // array nor a Collection, so it passes.
        if(value.getClass().isArray()&&Array.getLength(value)==0){
            throw new IllegalArgumentException("全局数据中key为"+key+"的数组不能为空!");
        }
        if(value instanceof Collection&&((Collection) value).isEmpty()){
            throw new IllegalArgumentException("全局数据中key为"+key+"的列表不能为空!");
        }
        return value;
    }

    @Override
    public <T> T getContextData(String key, Class<T> clazz) {
        Object value = getContextData(key);
        return QuickFlowUtil.convertToClassType(value,clazz);
    }

    @Override
    public <T> T getContextInstanceData(Class<T> clazz) {
        String key = clazz.getName();
        return getContextData(key,clazz);
    }

    @Override
    public <T> T checkContextInstanceData(Class<T> clazz) {
        String key = clazz.getName();
        Object value = checkContextData(key);
        return QuickFlowUtil.convertToClassType(value,clazz);
    }

    @Override
    public Map<String, Object> getContextThreadLocalDataMap() {
        // Returns this thread's map as stored, not a copy, and null if nothing was put on this
        // thread; parents are not consulted.
        Map<String, Object> map = flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        return map;
    }

    @Override
    public Map<String, Object> getContextDataMap() {
        return flowConfig.flowConfigDataContext.dataMap;
    }
}
