/*
 * Plain option holder for running a flow list; stack traces print by default.
 */
package cn.lanrolin.quickflow.domain;

public class ExecuteFlowListOption {
    /**
     * 流程名称
     * */
    public String name;
    /**
     * 是否忽略异常
     * */
    public boolean ignoreException;
    /**是否打印堆栈跟踪*/
    public boolean printTrace = true;
}
