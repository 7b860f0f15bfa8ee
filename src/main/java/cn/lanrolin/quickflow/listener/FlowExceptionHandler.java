/*
 * Single-method interface, so an implementation can be given as a lambda or method reference.
 */
package cn.lanrolin.quickflow.listener;

public interface FlowExceptionHandler {
    /**
     * 处理流程执行过程异常
     * */
    void handleFlowException(Exception exception);
}
