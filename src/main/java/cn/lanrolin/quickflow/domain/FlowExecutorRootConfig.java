package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.QuickFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 根流程执行配置
 * 一次根流程执行及其所有子流程共享
 */
public class FlowExecutorRootConfig {
    /**流程id*/
    public long id;
    /**处理链配置*/
    public FlowConfig flowConfig;
    /**处理链*/
    public QuickFlow quickFlow;
    /**流程数据*/
    public Map<String, Object> dataMap = new HashMap<>();
    /**流程数据键特性集合*/
    public FlowConfig.FlowContextDataKeySet flowContextDataKeySet = new FlowConfig.FlowContextDataKeySet();
    /**流程运行轨迹*/
    public JSONArray flowArray = new JSONArray();
    /**流程执行轨迹*/
    public StringBuilder printTraceBuilder = new StringBuilder();
    /**全局上下文记录*/
    public StringBuilder recordBuilder = new StringBuilder();
    /**用户日志*/
    public StringBuilder userLog = new StringBuilder();
    /**追踪级别*/
    public int traceLevel;
    /**流程中断原因*/
    public String brokenReason;
    /**流程异常*/
    public Exception exception;
}
