/*
 * executeFlow catches it and logs getReason; the flow listener's before or after hook can throw it
 * too.
 */
package cn.lanrolin.quickflow.exception;

/**中断当前流程,其后的流程继续执行*/
public class BrokenCurrentFlowException extends RuntimeException {
    /**中断原因*/
    private String reason;

    public BrokenCurrentFlowException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
