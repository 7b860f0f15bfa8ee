package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.service.quickFlow.data.QuickFlowDataOperation;
import cn.lanrolin.quickflow.service.quickFlow.execute.QuickFlowExecuteOperation;
import cn.lanrolin.quickflow.service.quickFlow.getData.QuickFlowGetDataOperation;
import cn.lanrolin.quickflow.service.quickFlow.option.QuickFlowOption;
import cn.lanrolin.quickflow.service.quickFlow.putData.QuickFlowPutDataOperation;

/**处理链,由QuickFlowBuilder创建*/
public interface QuickFlow extends QuickFlowOption, QuickFlowPutDataOperation, QuickFlowGetDataOperation, QuickFlowDataOperation, QuickFlowExecuteOperation {
}
