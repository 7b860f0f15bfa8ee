/*
 * Nested executors rethrow it; the root traces the reason and returns its context.
 */
package cn.lanrolin.quickflow.exception;

/**中断整个根流程*/
public class BrokenException extends RuntimeException {
    public BrokenException(String reason) {
        super(reason);
    }
}
