package cn.lanrolin.quickflow.service.quickFlow.getData;

import java.util.Map;

/**
 * Read side of the flow context. Instance lookups use the class's full name as the key. Global
 * lookups treat a stored null as absent and fall back to parent flows. Thread-local lookups reach
 * parents only when this thread has no map.
 */
public interface QuickFlowGetDataOperation {

    /**
     * 获取线程全局参数
     * @param key 参数key
     */
    @SuppressWarnings("unchecked")
    Object getContextThreadLocalData(String key);

    /**
     * 获取线程全局参数,自动将获取到的值转换为指定类型
     * @param key 参数key
     * @param clazz 需要转换的类型
     * @return 全局参数
     */
    <T> T getContextThreadLocalData(String key,Class<T> clazz);

    /**
     * 获取线程全局中类型参数
     * @param clazz 参数类型,key默认为类名
     * @return 返回参数
     */
    <T> T getContextThreadLocalInstanceData(Class<T> clazz);


    /** 获取全局参数*/
    Object getContextData(String key);
    /**
     * 获取上下文数据,值不能为空或空数组或空集合
     * */
    Object checkContextData(String key);
    <T> T getContextData(String key,Class<T> clazz);

    /** 获取全局类型参数*/
    <T> T getContextInstanceData(Class<T> clazz);
    <T> T checkContextInstanceData(Class<T> clazz);

    /** 获取线程全局参数Map*/
    Map<String,Object> getContextThreadLocalDataMap();
    /** 获取全局参数Map*/
    Map<String,Object> getContextDataMap();
}
