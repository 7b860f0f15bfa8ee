package cn.lanrolin.quickflow.dto;

/**流程上下文数据范围*/
public enum FlowContextDataRange {
    /**根流程及其所有子流程*/
    Flow,
    /**当前执行的流程*/
    CurrentFlow,
    /**当前组合流程*/
    CurrentCompositeBusiness,
    /**处理链线程数据*/
    ContextThreadLocal,
    /**处理链数据*/
    Context,
    /**执行器线程数据*/
    ThreadLocal
}
