package cn.lanrolin.quickflow.service.flowContext.option;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.domain.FlowExecutorRootConfig;

import com.alibaba.fastjson.JSONArray;

/**
 * 流程上下文操作接口
 */
public interface FlowContextOption{
    /**
     * 检查key是否重复声明
     * @param checkRepeatKeyName true:检查key是否重复声明
     */
    FlowContext checkRepeatKeyName(boolean checkRepeatKeyName);

    /**
     * 获取流程id
     */
    long getId();

    /**
     * 设置流程id
     * @param flowLogId 流程id
     */
    FlowContext setFlowLogId(long flowLogId);

    /**
     * 打印跟踪
     * @param printTrace true:打印跟踪
     */
    FlowContext printTrace(boolean printTrace);

    /**
     * 跟踪级别
     */
    FlowContext traceLevel(int traceLevel);

    /**
     * 获取流程名称
     */
    String getFlowName();

    /**
     * 获取当前流程名称
     */
    String getCurrentFlowName();

    /**
     * 获取流程运行轨迹
     */
    JSONArray getFlowArray();

    /**
     * 获取流程执行轨迹
     */
    String getFlowTrace();

    /**
     * 获取异常信息
     */
    Exception getFlowException();

    /**
     * 获取流程中断原因
     */
    String getBrokenReason();

    /**
     * 获取流程流程执行器配置
     */
    FlowExecutorConfig getFlowExecutorConfig();

    /**
     * 获取根流程流程执行器配置
     */
    FlowExecutorRootConfig getFlowExecutorRootConfig();

    /**
     * 获取根流程实例
     */
    QuickFlow getQuickFlow();

    /**
     * 获取全局上下文记录
     */
    String getRecord();

    /**
     * 获取用户打印日志
     */
    String getLog();

    /**
     * 输出用户打印日志
     * @param logContent 日志内容
     * @param parameters 参数
     */
    FlowContext log(String logContent, Object... parameters);
}
