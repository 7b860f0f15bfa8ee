package cn.lanrolin.quickflow.service.flowContext.putData;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowContextDataOption;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.Map;

/**
 * 流程数据操作类
 */
public interface FlowContextPutDataOperation {
    /**
     * 保存线程数据
     * 向全局上下文中保存key-value数据,仅在当前线程中生效.<br>
     * 即,数据保存在ThreadLocal中,在线程池等工作线程中不生效.<br>
     * @param key        键
     * @param value      值
     * @param flowDataFeatures 数据特性
     */
    FlowContext putThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 保存当前流程数据
     * 向全局上下文中保存key-value数据,仅在当前运行流程中有效.流程结束后,数据丢失.
     * @param key        键
     * @param value      值
     * @param flowDataFeatures 数据特性
     */
    FlowContext putCurrentFlowData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 保存当前组合流程数据
     * 向全局上下文中保存key-value数据,仅在当前运行组合流程中有效.流程结束后,数据丢失.
     */
     FlowContext putCurrentCompositeFlowData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 保存临时数据
     * 向全局上下文中保存key-value数据,当前流程及其子流程中有效,流程结束后,数据丢失.
     */
    FlowContext putTemporaryData(String key, Object value);

    /**
     * 保存流程返回数据
     * 向全局上下文中保存key-value数据,仅在当前运行的根流程中有效，根流程结束后，数据丢失
     * @param key        键
     * @param value      值
     */
    FlowContext putReturnData(String key, Object value);

    /**
     * 保存根流程数据
     * 向全局上下文中保存key-value数据,当前运行的根流程及其所有子流程中有效
     * @param key        键
     * @param value      值
     */
    FlowContext putData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 保存上下文线程数据
     * 向全局上下文关联的流程配置中保存key-value数据,仅在当前线程中有效
     * @param key        键
     * @param value      值
     * @param flowDataFeatures 数据特性
     */
    FlowContext putContextThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 保存上下文数据
     * 向全局上下文关联的流程配置中保存key-value数据
     * @param key        键
     * @param value      值
     * @param flowDataFeatures 数据特性
     */
    FlowContext putContextData(String key, Object value, FlowDataFeature... flowDataFeatures);

    /**
     * 保存上下文临时数据
     * 向全局上下文关联的流程配置中保存临时key-value数据
     * @param key        键
     * @param value      值
     * @return 全局上下文
     */
    FlowContext putContextTemporaryData(String key, Object value);

    /**
     * 保存流程数据
     * 向全局上下文中保存指定范围的key-value数据
     * @param key        键
     * @param value      值
     * @param flowContextDataRange 全局数据保留期限
     * @param flowDataFeatures 数据特性
     */
    FlowContext putFlowContextData(String key, Object value, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    /**
     * 批量保存流程数据
     * 向全局上下文中保存key-value数据
     * @param dataMap 数据
     * @param flowContextDataRange 全局数据保留期限
     * @param flowDataFeatures 数据特性
     */
    FlowContext putFlowContextDataMap(Map<String, Object> dataMap, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);

    /**
     * 保存流程数据
     * 向全局上下文中保存key-value数据
     * @param flowContextDataOption 上下文数据
     */
    FlowContext putFlowContextData(FlowContextDataOption flowContextDataOption);

    /**
     * 保存临时实例数据,键为实例的类名
     * @param instance 实例
     */
    FlowContext putTemporaryInstanceData(Object instance);

    /**
     * 保存临时实例数据,键为指定类型的类名
     * @param instance 实例
     * @param classType 类型
     */
    FlowContext putTemporaryInstanceData(Object instance, Class classType);

    /**
     * 保存当前流程实例数据,键为指定类型的类名
     * @param instance 实例
     * @param classType 类型
     */
    FlowContext putCurrentFlowInstanceData(Object instance, Class classType);

    /**
     * 移除数据
     */
    FlowContext removeData(String key);

    /**
     * 移除指定范围内数据
     * @param key 键
     * @param flowContextDataRange 指定范围
     */
    FlowContext removeData(String key, FlowContextDataRange flowContextDataRange);

    /**
     * 将指定流程的上下文数据及临时数据键加入当前流程
     * @param quickFlow 待加入的流程
     */
    FlowContext joinQuickFlow(QuickFlow quickFlow);
}
