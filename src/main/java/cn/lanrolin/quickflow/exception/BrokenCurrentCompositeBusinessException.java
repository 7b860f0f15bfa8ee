/*
 * The executor running the chain catches it and traces the message as the break reason.
 */
package cn.lanrolin.quickflow.exception;

/**中断当前执行器的流程链*/
public class BrokenCurrentCompositeBusinessException extends RuntimeException {
    public BrokenCurrentCompositeBusinessException(String reason) {
        super(reason);
    }
}
