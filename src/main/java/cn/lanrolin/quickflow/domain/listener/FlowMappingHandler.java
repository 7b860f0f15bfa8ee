package cn.lanrolin.quickflow.domain.listener;

/**流程名与实例映射处理器*/
public interface FlowMappingHandler {
}
