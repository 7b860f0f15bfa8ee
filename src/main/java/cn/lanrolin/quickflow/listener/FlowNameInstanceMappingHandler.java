package cn.lanrolin.quickflow.listener;

import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;

/**流程名与实例映射接口*/
public interface FlowNameInstanceMappingHandler {

    /**根据流程名查找业务流程*/
    BusinessFlow getFlowByName(String name);
    /**根据流程名查找复合业务流程*/
    CompositeBusinessFlow getCompositeFlowByName(String name);
    /**根据流程名查找错误捕获处理器*/
    TryCatchFinallyHandler getTryCatchFinallyHandlerByName(String name);
    /**根据流程名查找前置后置处理器*/
    BeforeAfterFlowHandler getBeforeAfterHandlerByName(String name);
    /**根据流程名查找单流程监听器*/
    SingleFlowListener getSingleFlowListener(String flowName);
}
