package cn.lanrolin.quickflow.domain.listener;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**单个流程监听器,在每个流程执行之前和之后调用*/
public interface SingleFlowListener {
    /**
     * 流程执行之前
     * @param flow 业务流程
     * @param flowContext 流程上下文
     */
    void beforeExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception;

    /**
     * 流程执行之后
     * @param flow 业务流程
     * @param flowContext 流程上下文
     */
    void afterExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception;

    /**监听器名称*/
    String name();
}
