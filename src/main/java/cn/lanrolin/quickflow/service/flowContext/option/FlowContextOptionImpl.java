/*
 * Exposes and adjusts the state of one flow execution held in a FlowExecutorConfig. Setters write
 * into that config, or into its root config or flow config, and return the config's flowContext so
 * calls can be chained. Getters read those fields directly; the trace, record and log getters turn
 * builders into strings. log fills "{}" placeholders, stamps the line and appends it to the root
 * config's user log, and also prints it to standard output when the global consumer accepts it.
 */
package cn.lanrolin.quickflow.service.flowContext.option;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.domain.FlowExecutorRootConfig;

import com.alibaba.fastjson.JSONArray;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class FlowContextOptionImpl implements FlowContextOption {
    /**
     * Sole state of this object; every method reads or writes through it, and each setter returns
     * its flowContext.
     */
    private FlowExecutorConfig flowExecutorConfig;

    public FlowContextOptionImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public FlowContext checkRepeatKeyName(boolean checkRepeatKeyName) {
        // The switch is written on the flow config reached through the root config, not on this
        // executor config, so it affects every holder of that flow config.
        flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigSwitcherContext.checkRepeatKeyName = checkRepeatKeyName;
        return flowExecutorConfig.flowContext;
    }

    @Override
    public long getId() {
        return flowExecutorConfig.flowExecutorRootConfig.id;
    }

    @Override
    public FlowContext setFlowLogId(long flowLogId) {
        // This writes the same root-config id that getId returns.
        flowExecutorConfig.flowExecutorRootConfig.id = flowLogId;
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext printTrace(boolean printTrace) {
        flowExecutorConfig.printTrace = printTrace;
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext traceLevel(int traceLevel) {
        flowExecutorConfig.flowExecutorRootConfig.traceLevel = traceLevel;
        return flowExecutorConfig.flowContext;
    }

    @Override
    public String getFlowName() {
        return flowExecutorConfig.name;
    }

    @Override
    public String getCurrentFlowName() {
        return flowExecutorConfig.currentFlowName;
    }

    @Override
    public JSONArray getFlowArray() {
        return flowExecutorConfig.flowExecutorRootConfig.flowArray;
    }

    @Override
    public String getFlowTrace() {
        // toString gives a snapshot, so later trace appends do not show in a string already
        // returned.
        return flowExecutorConfig.flowExecutorRootConfig.printTraceBuilder.toString();
    }

    @Override
    public Exception getFlowException() {
        return flowExecutorConfig.flowExecutorRootConfig.exception;
    }

    @Override
    public String getBrokenReason() {
        return flowExecutorConfig.flowExecutorRootConfig.brokenReason;
    }

    @Override
    public FlowExecutorConfig getFlowExecutorConfig() {
        return flowExecutorConfig;
    }

    @Override
    public FlowExecutorRootConfig getFlowExecutorRootConfig(){
        return flowExecutorConfig.flowExecutorRootConfig;
    }

    @Override
    public QuickFlow getQuickFlow() {
        return flowExecutorConfig.flowExecutorRootConfig.quickFlow;
    }

    @Override
    public String getRecord() {
        return flowExecutorConfig.flowExecutorRootConfig.recordBuilder.toString();
    }

    @Override
    public String getLog() {
        return flowExecutorConfig.flowExecutorRootConfig.userLog.toString();
    }

    @Override
    public FlowContext log(String logContent, Object... parameters) {
        // With no consumer set, log does nothing at all: no formatting, nothing appended to
        // userLog and nothing printed.
        if(null==FlowConfig.userLogPrintConsumer){
            return flowExecutorConfig.flowContext;
        }
        // Each parameter fills the template's next "{}", working left to right, and text already
        // filled in is not searched again. A null parameter fills as empty text, extra parameters
        // are ignored, and extra placeholders stay literal.
        // Example: "a={} b={} c={}" with (1, null) gives "a=1 b= c={}".
        if(null!=parameters&&parameters.length>0){
            StringBuilder builder = new StringBuilder(logContent);
            int fromIndex = 0;
            for(Object parameter:parameters){
                String replaceContent = null==parameter?"":parameter.toString();
                int indexOf = builder.indexOf("{}",fromIndex);
                //占位符已用完
                if(indexOf<0){
                    break;
                }
                builder.replace(indexOf,indexOf+2,replaceContent);
                // Example: for "a={} b={}" with "xy", the first "{}" is at index 2 and the text
                // becomes "a=xy b={}". fromIndex becomes 2+2=4, so the next search finds index 7.
                fromIndex = indexOf+replaceContent.length();
            }
            logContent = builder.toString();
        }
        Thread thread = Thread.currentThread();
        Long threadId = thread.getId();
        String threadName = thread.getName();
        // The line reads [timestamp to milliseconds][quickFlowName][threadId-threadName][executor
        // name] and then the message, ending in CRLF. The formatter is built anew on each call.
        String content = "["+LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"))+"]"
                +"["+flowExecutorConfig.flowExecutorRootConfig.flowConfig.quickFlowName+"]["+threadId+"-"+threadName+"]["+flowExecutorConfig.name+"]"+logContent+"\r\n";
        // The line is appended before the print check, so getLog contains it even when shouldPrint
        // rejects it.
        flowExecutorConfig.flowExecutorRootConfig.userLog.append(content);
        // shouldPrint sees the full stamped line, not only the caller's message.
        if(FlowConfig.userLogPrintConsumer.shouldPrint(content)){
            System.out.print(content);
        }
        return flowExecutorConfig.flowContext;
    }
}
