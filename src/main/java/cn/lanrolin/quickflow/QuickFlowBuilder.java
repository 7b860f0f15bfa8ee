/*
 * Each chain built here gets its own FlowConfig, so chains share no data or listeners; startFlow
 * begins a root run on a brand-new chain.
 */
package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

/**处理链构建器*/
public class QuickFlowBuilder {
    /**
     * 创建新的处理链
     */
    public static QuickFlow newInstance() {
        FlowConfig flowConfig = new FlowConfig();
        // Stored back on the config, because every root run takes its QuickFlow from
        // flowConfig.quickFlow.
        flowConfig.quickFlow = QuickFlowUtil.getQuickFlowInvocationHandler(flowConfig);
        return flowConfig.quickFlow;
    }

    /**
     * 在新的处理链上以指定业务流程开始执行
     * @param businessFlow 业务流程
     */
    public static QuickFlowExecutor startFlow(BusinessFlow businessFlow) {
        return newInstance().startFlow(businessFlow);
    }
}
