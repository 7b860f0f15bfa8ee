package cn.lanrolin.quickflow.flow;

import cn.lanrolin.quickflow.domain.FlowContext;

/**业务流程接口*/
public interface BusinessFlow extends Flow {

    /**
     * 执行业务代码
     * @param flowContext 流程上下文
     * */
    void executeBusinessFlow(FlowContext flowContext) throws Exception;
}
