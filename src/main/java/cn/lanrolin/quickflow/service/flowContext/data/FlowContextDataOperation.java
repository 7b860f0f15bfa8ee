package cn.lanrolin.quickflow.service.flowContext.data;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * Contract for reading and writing flow data from inside a running flow. Data is split across
 * several containers: context, flow config, flow execute, request, thread-local, the current
 * workFlow and its parent composite flow. Reads come in three families. check* reports a missing
 * or null key. get* falls back to null or to the given default. The instance variants look data up
 * by Class instead of a string key. The typed overloads take either a Class or a fastjson
 * TypeReference; the TypeReference form keeps generic arguments such as List<String> that a plain
 * Class loses. Every put and remove method returns FlowContext, so calls can be chained on the
 * same context. The single-key putFlowContextData accepts only the ranges named in its own note;
 * other ranges are outside that contract.
 */
public interface FlowContextDataOperation {
    /**
     * 检测数据是否不存在
     * @param key 存储在上下文中的key
     * @param description 描述信息
     */
    FlowContext isDataNotExist(String key, String description);

    /**
     * 检测上下文key是否存在
     * @param key 存储在上下文中的key
     */
    boolean containKey(String key);

    /**
     * 检测上下文类对象是否存在
     * @param classType 类型
     */
    boolean containInstanceKey(Class classType);

    /**
     * 获取数据,如果key不存在或为null,则提示(静默)错误信息
     * @param key 存储在上下文中的key
     * @return 存储数据
     */
    Object checkData(String key);

    /**
     * 获取数据,如果key不存在或为null,则提示(静默)错误信息
     * @param key 存储在上下文中的key
     */
    <T> T checkData(String key, Class<T> classType);

    /**
     * 获取数据,如果key不存在或为null,则提示(静默)错误信息
     * @param key 存储在上下文中的key
     */
    <T> T checkData(String key,TypeReference<T> typeReference);

    /**
     * 获取类型实例
     * @param classType 类型
     */
    <T> T checkInstanceData(Class<T> classType);

    /**
     * 获取数据,如果key不存在或为null,则返回null
     * @param key 存储在上下文中的key
     * @return 存储数据
     */
    Object getData(String key);

    /**
     * 获取数据,如果key不存在或为null,则返回null
     * @param key 存储在上下文中的key
     * @return 存储数据
     */
    <T> T getData(String key, Class<T> classType);

    /**
     * 获取数据,如果key不存在或为null,则返回null
     * @param key 存储在上下文中的key
     * @return 存储数据
     */
    <T> T getData(String key, TypeReference<T> typeReference);

    /**
     * 获取数据,如果key不存在或为null,则返回默认值
     * @param key 存储在上下文中的key
     * @param defaultData 默认值
     * @return 存储数据
     */
    Object getData(String key, Object defaultData);

    /**
     * 获取数据,如果key不存在或为null,则返回默认值
     * @param key 存储在上下文中的key
     * @param defaultData 默认值
     * @return 存储数据
     */
    <T> T getData(String key, Class<T> classType,T defaultData);

    /**
     * 获取类型实例
     * @param classType 类型
     */
    <T> T getInstanceData(Class<T> classType);

    /**
     * 获取类型实例
     * @param classType 类型
     * @param defaultInstance 默认实例
     */
    <T> T getInstanceData(Class<T> classType, T defaultInstance);

    /**
     * 获取流程上下文数据容器
     */
    Map<String, Object> getContextDataMap();

    /**
     * 获取流程配置数据容器
     */
    Map<String, Object> getFlowConfigDataMap();

    /**
     * 获取流程执行数据容器
     */
    Map<String, Object> getFlowExecuteDataMap();

    /**
     * 获取请求信息数据容器
     */
    Map<String, Object> getRequestDataMap();

    /**
     * 获取线程本地数据容器
     */
    Map<String, Object> getThreadLocalDataMap();

    /**
     * 获取workFlow级别数据容器
     */
    Map<String, Object> getCurrentFlowData();

    /**
     * 获取workFlow级别父流程数据容器
     */
    Map<String, Object> getCurrentCompositeFlowData();

    /**
     * 动态添加流程上下文数据
     * 1.仅支持strict,context,threadLocal便利
     * 2.如果对应范围存在,将会被重写
     * 3.当前仅支持TemporaryData数据特性
     * @param key 键值
     * @param data 数据
     * @param flowContextDataRange 范围
     * @param flowDataFeatures 数据特性
     */
    FlowContext putFlowContextData(String key, Object data, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    /**
     * 动态添加流程上下文数据
     * @param dataMap 数据容器
     * @param flowContextDataRange 范围
     * @param flowDataFeatures 数据特性
     */
    FlowContext putFlowContextData(Map<String, Object> dataMap,FlowContextDataRange flowContextDataRange,FlowDataFeature... flowDataFeatures);

    /**
     * 存入jvm-flow容器数据,跨工作流
     * @param key 键值
     * @param data 数据
     * @param flowDataFeatures 数据特性
     */
    FlowContext putContextData(String key, Object data, FlowDataFeature... flowDataFeatures);

    /**
     * 存入jvm-flow-threadLocal容器数据,跨工作流
     * @param key 键值
     * @param data 数据
     * @param flowDataFeatures 数据特性
     */
    FlowContext putContextThreadLocalData(String key, Object data, FlowDataFeature... flowDataFeatures);

    /**
     * 存入flow容器数据,跨工作流
     * @param key 键值
     * @param data 数据
     * @param flowDataFeatures 数据特性
     */
    FlowContext putData(String key, Object data, FlowDataFeature... flowDataFeatures);

    /**
     * 存入flow-临时容器数据,跨工作流
     * 该数据仅在flow执行过程中被记录,下次执行时将被清除
     * @param key 键值
     * @param data 数据
     */
    FlowContext putTemporaryData(String key, Object data);

    /**
     * 存入flow-返回容器数据,跨工作流
     * @param key 键值
     * @param data 数据
     */
    FlowContext putReturnData(String key, Object data);

    /**
     * 存入flow容器数据,当前工作流
     * @param key 键值
     * @param data 数据
     * @param flowDataFeatures 数据特性
     */
    FlowContext putCurrentCompositeFlowData(String key,Object data,FlowDataFeature... flowDataFeatures);

    /**
     * 存入flow容器数据,当前工作流
     * @param key 键值
     * @param data 数据
     * @param flowDataFeatures 数据特性
     */
    FlowContext putCurrentFlowData(String key,Object data,FlowDataFeature... flowDataFeatures);

    /**
     * 存入flow-threadLocal容器数据,跨工作流
     * @param key 键值
     * @param data 数据
     * @param flowDataFeatures 数据特性
     */
    FlowContext putThreadLocalData(String key, Object data, FlowDataFeature... flowDataFeatures);

    /**
     * 存入flow-instance容器数据,跨工作流
     * 注意:如果存在对应key将会覆盖之前的值
     * @param instanceData 类型实例
     */
    FlowContext putInstanceData(Object instanceData);

    /**
     * 存入flow-instance容器数据,跨工作流
     * @param instanceData 类型实例
     * @param classType 类型
     */
    FlowContext putInstanceData(Object instanceData, Class classType);

    /**
     * 存入flow-instance容器数据,跨工作流
     * @param instanceData 类型实例
     * @param classType 类型
     * @param flowDataFeatures 数据特性
     */
    FlowContext putInstanceData(Object instanceData, Class classType,FlowContextDataRange flowContextDataRange,FlowDataFeature... flowDataFeatures);

    /**
     * 存入flow-instance容器数据,跨工作流
     * @param instanceData 类型实例
     * @param flowDataFeatures 数据特性
     */
    FlowContext putInstanceData(Object instanceData, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    /**
     * 根据key移除对应数据
     * @param key 键值
     */
    FlowContext removeData(String key);

    /**
     * 根据key移除对应数据
     * @param key 键值
     * @param flowContextDataRange 数据范围
     */
    FlowContext removeData(String key,FlowContextDataRange flowContextDataRange);

    /**
     * 打印流程上下文数据范围
     */
    void printFlowDataRange();

    /**
     * 合并流程执行时上下文数据
     */
    FlowContext joinQuickFlow(QuickFlow quickFlow);
}
