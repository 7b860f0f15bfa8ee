/*
 * Fluent builder that fills one ExecuteFlowListOption through chained setters and returns it from
 * build().
 */
package cn.lanrolin.quickflow.domain;

public class ExecuteFlowListOptionBuilder {
    /**
     * Created in the constructor and never replaced, so every build() call returns this same
     * mutable instance.
     */
    private ExecuteFlowListOption executeFlowListOption;

    public ExecuteFlowListOptionBuilder(){
        executeFlowListOption = new ExecuteFlowListOption();
    }

    public static ExecuteFlowListOptionBuilder get(){
        return new ExecuteFlowListOptionBuilder();
    }

    /**
     * 设置流程名称
     * */
    public ExecuteFlowListOptionBuilder name(String name){
        this.executeFlowListOption.name = name;
        return this;
    }

    /**
     * 设置是否忽略异常
     * */
    public ExecuteFlowListOptionBuilder ignoreException(boolean ignoreException){
        this.executeFlowListOption.ignoreException = ignoreException;
        return this;
    }
    /**
     * 设置是否打印堆栈跟踪
     * */
    public ExecuteFlowListOptionBuilder printTrace(boolean printTrace){
        // Overrides the default of true set in ExecuteFlowListOption.
        this.executeFlowListOption.printTrace = printTrace;
        return this;
    }


    public ExecuteFlowListOption build(){
        // Returns the live object, not a copy, so later setter calls still change it.
        return executeFlowListOption;
    }
}
