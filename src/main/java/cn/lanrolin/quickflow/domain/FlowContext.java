package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.service.flowContext.data.FlowContextDataOperation;
import cn.lanrolin.quickflow.service.flowContext.execute.FlowContextExecuteOperation;
import cn.lanrolin.quickflow.service.flowContext.option.FlowContextOption;
import cn.lanrolin.quickflow.service.flowContext.putData.FlowContextPutDataOperation;

/**流程上下文*/
public interface FlowContext extends FlowContextDataOperation, FlowContextPutDataOperation, FlowContextExecuteOperation, FlowContextOption {
}
