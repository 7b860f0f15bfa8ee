/*
 * Declares the fluent configuration API of a flow: naming, trace switches, the
 * flow-name-to-handler mapping, and business flows run before, after and finally around execution.
 * It also covers a single per-flow listener and the parent link whose data child flows can read.
 * Every setter returns a QuickFlow so calls can be chained, and getFlowConfig exposes the
 * configuration object these settings are written into.
 */
package cn.lanrolin.quickflow.service.quickFlow.option;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.listener.FlowMappingHandler;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**
 * QuickFlowOptionImpl returns the owning flow, flowConfig.quickFlow, from each setter rather than
 * the option object itself.
 */
public interface QuickFlowOption {

    /**
     * 设置处理链名称
     */
    QuickFlow name(String name);

    /**
     * 是否实时打印流程追踪。
     * @param printFlowTrace true表示实时打印流程追踪跟踪日志,false表示不实时打印
     * @return 任务流对象
     */
    QuickFlow realTimePrintFlowTrace(boolean printFlowTrace);

    /**
     * 检查全局数据key是否出现重复
     * @param checkRepeatKeyName true表示检查全局数据key重复,false表示不检查重复
     */
    QuickFlow checkRepeatKeyName(boolean checkRepeatKeyName);

    /**
     * 设置是否打印流程追踪
     */
    QuickFlow printTrace(boolean printTrace);

    /**
     * 设置追踪级别
     */
    QuickFlow traceLevel(int traceLevel);

    /**
     * 确定流程名与业务处理器实例的映射关系
     * @param flowMappingHandler 映射处理器
     */
    QuickFlow flowNameInstanceMappingHandler(FlowMappingHandler flowMappingHandler);

    /**
     * 在执行业务流程之前执行的业务流程
     */
    QuickFlow beforeExecuteBusinessFlow(BusinessFlow... businessFlowArray);

    /**
     * 在执行业务流程之后执行的业务流程
     */
    QuickFlow afterExecuteBusinessFlow(BusinessFlow... businessFlowArray);

    /**
     * 在执行业务流程之后执行的业务流程
     * @param businessFlowArray 业务流程
     */
    QuickFlow finallyExecuteBusinessFlow(BusinessFlow... businessFlowArray);

    /**
     * 单个流程监听器,在执行指定的某个流程之前和之后的执行<br>
     * 监听器名称不能为空,重复设置时会覆盖之前的监听器
     */
    QuickFlow singleFlowListener(SingleFlowListener singleFlowListener);

    /**
     * 获取当前处理链的父处理链
     */
    QuickFlow getParentFlow();

    /**
     * 设置父处理链.
     * 父处理链中的参数可以直接被子处理链使用!
     */
    QuickFlow parentFlow(QuickFlow parentFlow);

    /**
     * 获取处理链配置
     */
    FlowConfig getFlowConfig();
}
