/*
 * Keeps the failing executor's context for inspection, and takes the wrapped exception's message
 * as its own.
 */
package cn.lanrolin.quickflow.exception;

import cn.lanrolin.quickflow.domain.FlowContext;

/**流程执行异常,包装流程中抛出的受检异常*/
public class QuickFlowRuntimeException extends RuntimeException {
    /**异常发生时的流程上下文*/
    public final FlowContext flowContext;

    public QuickFlowRuntimeException(Exception exception, FlowContext flowContext) {
        super(exception.getMessage(), exception);
        this.flowContext = flowContext;
    }
}
