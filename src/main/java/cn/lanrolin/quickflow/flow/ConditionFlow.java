package cn.lanrolin.quickflow.flow;

import cn.lanrolin.quickflow.domain.FlowContext;

/**判断流程接口*/
public interface ConditionFlow extends Flow {

    /**
     * 判断应该使用哪个流程
     * @param flowContext 流程上下文
     * @return 返回业务流程判断结果
     * */
    Flow judgeBusinessFlow(FlowContext flowContext) throws Exception;
}
