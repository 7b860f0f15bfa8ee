package cn.lanrolin.quickflow.service.quickFlow.data;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.Map;

/**
 * QuickFlow数据操作
 */
public interface QuickFlowDataOperation {

    /**
     * 获取数据
     * @param key 键值
     * @param flowContextDataRange 数据范围
     */
    Object getData(String key, FlowContextDataRange flowContextDataRange);

    /**
     * 获取上下文数据集合
     * @param flowContextDataRange 数据范围
     */
    Map<String,Object> getContextDataMap(FlowContextDataRange flowContextDataRange);

    /**
     * 获取流程上下文threadLocal数据
     * @param key 键值
     */
    Object getContextThreadLocalData(String key);

    /**
     * 获取流程上下文数据
     * @param key 键值
     */
    Object getContextData(String key);

    /**
     * 获取类型实例
     * @param instanceType 实例类型
     * @param flowContextDataRange 存储范围
     */
    <T> T getInstance(Class<T> instanceType, FlowContextDataRange flowContextDataRange);

    /**
     * 获取类型实例
     * @param instanceType 实例类型
     */
    <T> T getInstance(Class<T> instanceType);

    /**
     * 添加流程上下文数据
     * @param key 键值
     * @param data 数据
     * @param flowContextDataRange 存储范围
     */
    QuickFlow putFlowContextRangeData(String key, Object data, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    /**
     * 添加数据
     * @param key 键值
     * @param data 数据
     * @param flowContextDataRange 数据范围
     */
    QuickFlow putData(String key, Object data, FlowContextDataRange flowContextDataRange);

    /**
     * 添加数据
     * @param dataMap 数据
     * 1.key:键值
     * 2.value:数据
     * @param flowContextDataRange 数据范围
     */
    QuickFlow putData(Map<String,Object> dataMap, FlowContextDataRange flowContextDataRange);

    /**
     * 添加流程上下文threadLocal数据
     * @param key 键值
     * @param data 数据
     */
    QuickFlow putContextThreadLocalData(String key, Object data);

    /**
     * 添加流程上下文数据
     * @param key 键值
     * @param data 数据
     */
    QuickFlow putContextData(String key, Object data);

    /**
     * 添加类型实例
     * @param instance 类型实例
     * @param flowContextDataRange 数据范围
     * @param flowDataFeatures 数据特性
     */
    QuickFlow putInstance(Object instance, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    /**
     * 添加类型实例
     * @param instance 类型实例
     * @param classType 类型
     * @param flowContextDataRange 数据范围
     * @param flowDataFeatures 数据特性
     */
    QuickFlow putInstance(Object instance, Class classType, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    /**
     * 添加类型实例
     * @param instance 类型实例
     * @param classType 类型
     */
    QuickFlow putInstance(Object instance, Class classType);

    /**
     * 添加类型实例
     * @param instance 类型实例
     */
    QuickFlow putInstance(Object instance);
}
