/*
 * Holds what one executor needs while it runs: its queued flows, its own listener, the per-flow
 * and per-composite data maps, and links to its parent and to the run's root config. Trace lines
 * go into the root config's builder, so every executor of a run adds to one trace.
 */
package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程执行器配置
 * 每个执行器(根流程或子流程)各有一个
 */
public class FlowExecutorConfig {
    /**流程名称*/
    public String name;
    /**当前执行的流程名称*/
    public String currentFlowName;
    /**是否记录流程追踪*/
    public Boolean printTrace = true;
    /**流程上下文*/
    public FlowContext flowContext;
    /**流程执行器*/
    public QuickFlowExecutor quickFlowExecutor;
    /**待执行的业务流程*/
    public List<BusinessFlow> businessFlowList = new ArrayList<>();
    /**单个流程监听器,为空时使用处理链的监听器*/
    public SingleFlowListener singleFlowListener;
    /**当前流程数据*/
    public Map<String, Object> currentFlowDataMap = new HashMap<>();
    /**当前组合流程数据*/
    public Map<String, Object> currentCompositeFlowDataMap = new HashMap<>();
    /**线程数据*/
    public ThreadLocal<Map<String, Object>> threadLocalDataMap = new ThreadLocal<>();
    /**父流程执行器配置,根流程为空*/
    public FlowExecutorConfig parentFlowExecutorConfig;
    /**根流程执行配置*/
    public FlowExecutorRootConfig flowExecutorRootConfig;

    /**
     * 记录一行带序号的流程追踪
     * @param content 追踪内容
     */
    public void printFlowTraceWithIndex(String content) {
        if (!printTrace) {
            return;
        }
        // The index is flowArray's size, and executeFlow adds each flow's name before running it,
        // so a run whose first flow is named check, in an executor named order, logs
        // [1][order]|[√]|check.
        String line = "[" + flowExecutorRootConfig.flowArray.size() + "][" + name + "]" + content + "\r\n";
        flowExecutorRootConfig.printTraceBuilder.append(line);
        // Echoing to standard output is extra; the line is kept in the builder either way.
        if (flowExecutorRootConfig.flowConfig.flowConfigSwitcherContext.realTimePrintOption.printFlowTrace) {
            System.out.print(line);
        }
    }
}
