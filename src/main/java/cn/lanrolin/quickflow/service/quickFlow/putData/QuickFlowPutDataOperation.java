package cn.lanrolin.quickflow.service.quickFlow.putData;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowDataFeature;

import java.util.Map;

/**
 * Write side of the flow context. Global and thread-local writes overwrite existing values unless
 * SkipExistData is given, and TemporaryData records the key as temporary. Instance variants use
 * the full class name as the key, either the runtime class or the given class, and ignore a null
 * instance. The temporary methods store into the global map, not the thread-local one.
 */
public interface QuickFlowPutDataOperation {

    /**
     * 设置全局线程参数
     * @param key      参数名称
     * @param value    参数值
     * @param flowDataFeatures
     *                 数据特征
     */
    QuickFlow putContextThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 设置全局线程参数
     * 使用类名作为参数key
     * 直接使用instance.getClass()作为key
     * @param instance 参数内容
     * @param flowDataFeatures
     *                 数据特征
     */
    QuickFlow putContextThreadLocalInstanceData(Object instance, FlowDataFeature... flowDataFeatures);

    /**
     * 设置全局线程参数
     * 使用类名作为参数key
     * 若数据为继承关系,则使用父类类型
     * @param instance 参数内容
     * @param clazz 要存储的实例类型
     * @param flowDataFeatures
     *                 数据特征
     */
    QuickFlow putContextThreadLocalInstanceData(Object instance,Class clazz, FlowDataFeature... flowDataFeatures);

    /**
     * 设置线程全局map参数为指定的参数值.
     * */
    QuickFlow putContextThreadLocalDataMap(Map<String, Object> valueMap, FlowDataFeature... flowDataFeatures);

    /**
     * 设置临时全局参数
     * @param key      参数名称
     * @param value    参数值
     */
    QuickFlow putContextTemporaryData(String key, Object value);

    /**
     * 设置临时全局参数
     * 使用类名作为参数key
     * 直接使用instance.getClass()作为key
     * @param instance 参数内容
     */
    QuickFlow putContextTemporaryInstanceData(Object instance);

    /**
     * 设置临时全局参数
     * 使用类名作为参数key
     * 若数据为继承关系,则使用父类类型
     * @param instance 参数内容
     * @param clazz 存储时指定的类名
     */
    QuickFlow putContextTemporaryInstanceData(Object instance,Class clazz);

    /**
     * 设置临时全局参数Map
     */
    QuickFlow putContextTemporaryDataMap(Map<String, Object> valueMap);

    /**
     * 设置全局参数
     * @param key      参数名称
     * @param value    参数值
     * @param flowDataFeatures
     *                 数据特征
     */
    QuickFlow putContextData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 设置全局类型参数
     * 使用类名作为参数key
     * 直接使用instance.getClass()作为key
     * @param instance 参数内容
     * @param flowDataFeatures
     *                 数据特征
     */
    QuickFlow putContextInstanceData(Object instance, FlowDataFeature... flowDataFeatures);

    /**
     * 设置全局类型参数
     * 使用类名作为参数key
     * 若数据为继承关系,则使用父类类型
     * @param instance 参数内容
     * @param clazz 要存储的实例类型
     * @param flowDataFeatures
     *                 数据特征
     */
    QuickFlow putContextInstanceData(Object instance,Class clazz, FlowDataFeature... flowDataFeatures);
}
