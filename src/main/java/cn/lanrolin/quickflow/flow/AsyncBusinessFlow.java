package cn.lanrolin.quickflow.flow;

import cn.lanrolin.quickflow.domain.FlowContext;

/**业务流程接口*/
public interface AsyncBusinessFlow extends Flow {

    /**
     * 异步执行业务代码
     * @param flowContext 流程上下文
     * */
    void asyncExecuteBusinessFlow(FlowContext flowContext) throws Exception;
}
