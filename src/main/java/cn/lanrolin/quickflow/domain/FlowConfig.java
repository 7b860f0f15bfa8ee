package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.listener.FlowMappingHandler;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 处理链配置
 * 一个QuickFlow对应一个配置,该QuickFlow的每次执行共享其中的数据和选项
 */
public class FlowConfig {
    /**用户日志打印判断,为空时用户日志不记录*/
    public static UserLogPrintConsumer userLogPrintConsumer;
    /**处理链名称*/
    public String quickFlowName;
    /**所属处理链*/
    public QuickFlow quickFlow;
    /**父处理链*/
    public QuickFlow parentFlow;
    /**数据上下文*/
    public FlowConfigDataContext flowConfigDataContext = new FlowConfigDataContext();
    /**处理器上下文*/
    public FlowConfigHandlerContext flowConfigHandlerContext = new FlowConfigHandlerContext();
    /**开关上下文*/
    public FlowConfigSwitcherContext flowConfigSwitcherContext = new FlowConfigSwitcherContext();

    /**用户日志打印判断*/
    public interface UserLogPrintConsumer {
        /**是否将该日志输出到标准输出*/
        boolean shouldPrint(String content);
    }

    /**数据上下文*/
    public static class FlowConfigDataContext {
        /**全局数据*/
        public Map<String, Object> dataMap = new HashMap<>();
        /**全局线程数据,每个线程在第一次存入时创建*/
        public ThreadLocal<Map<String, Object>> threadLocalDataMap = new ThreadLocal<>();
        /**数据键特性集合*/
        public FlowContextDataKeySet flowContextDataKeySet = new FlowContextDataKeySet();
    }

    /**数据键特性集合*/
    public static class FlowContextDataKeySet {
        /**请求数据键*/
        public Set<String> requestDataKeySet = new HashSet<>();
        /**临时数据键*/
        public Set<String> temporaryDataKeySet = new HashSet<>();
        /**返回数据键*/
        public Set<String> returnDataKeySet = new HashSet<>();
    }

    /**处理器上下文*/
    public static class FlowConfigHandlerContext {
        /**流程执行监听*/
        public FlowExecuteListener flowExecuteListener = new FlowExecuteListener();
        /**流程名与实例映射处理器*/
        public FlowMappingHandler flowMappingHandler;
        /**单个流程监听器*/
        public SingleFlowListener singleFlowListener;
    }

    /**流程执行监听*/
    public static class FlowExecuteListener {
        /**执行业务流程之前执行的流程*/
        public List<BusinessFlow> beforeExecuteListenerList = new ArrayList<>();
        /**执行业务流程之后执行的流程*/
        public List<BusinessFlow> afterExecuteListenerList = new ArrayList<>();
        /**最终执行的流程*/
        public List<BusinessFlow> finallyListenerList = new ArrayList<>();
    }

    /**开关上下文*/
    public static class FlowConfigSwitcherContext {
        /**是否检查key重复声明*/
        public boolean checkRepeatKeyName;
        /**是否记录流程追踪*/
        public boolean printTrace = true;
        /**追踪级别*/
        public int traceLevel;
        /**实时打印选项*/
        public RealTimePrintOption realTimePrintOption = new RealTimePrintOption();
    }

    /**实时打印选项*/
    public static class RealTimePrintOption {
        /**是否实时打印流程追踪到标准输出*/
        public boolean printFlowTrace;
    }
}
