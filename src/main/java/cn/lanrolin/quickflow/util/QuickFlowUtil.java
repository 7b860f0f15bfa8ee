/*
 * Assembles the three facades, QuickFlow, FlowContext and QuickFlowExecutor, as JDK dynamic
 * proxies over plain operation objects that share one config, so each interface's methods are
 * split across several classes. Calls are routed by method name and parameter types through a
 * static cache and then invoked reflectively, and a target's exception is unwrapped so callers see
 * the original. The two helpers at the top handle feature arrays and fastjson type conversion.
 */
package cn.lanrolin.quickflow.util;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.service.executor.execute.QuickFlowExecutorExecuteOperationImpl;
import cn.lanrolin.quickflow.service.executor.putData.QuickFlowExecutorPutDataOperationImpl;
import cn.lanrolin.quickflow.service.flowContext.data.FlowContextDataOperationImpl;
import cn.lanrolin.quickflow.service.flowContext.execute.FlowContextExecuteOperationImpl;
import cn.lanrolin.quickflow.service.flowContext.option.FlowContextOptionImpl;
import cn.lanrolin.quickflow.service.quickFlow.data.QuickFlowDataOperationImpl;
import cn.lanrolin.quickflow.service.quickFlow.execute.QuickFlowExecuteOperationImpl;
import cn.lanrolin.quickflow.service.quickFlow.getData.QuickFlowGetDataOperationImpl;
import cn.lanrolin.quickflow.service.quickFlow.option.QuickFlowOptionImpl;
import cn.lanrolin.quickflow.service.quickFlow.putData.QuickFlowPutDataOperationImpl;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**处理链工具类*/
public class QuickFlowUtil {

    /**
     * 添加数据特性,已包含时原样返回
     * @param flowDataFeature 待添加特性
     * @param flowDataFeatures 特性数组
     */
    public static FlowDataFeature[] addFlowDataFeature(FlowDataFeature flowDataFeature, FlowDataFeature... flowDataFeatures) {
        if (null == flowDataFeatures) {
            return new FlowDataFeature[]{flowDataFeature};
        }
        if (FlowDataFeature.containFeature(flowDataFeature, flowDataFeatures)) {
            // When the feature is already present, the caller's own array is returned without
            // copying; otherwise a new array is built and the input stays unchanged.
            return flowDataFeatures;
        }
        FlowDataFeature[] newFlowDataFeatures = Arrays.copyOf(flowDataFeatures, flowDataFeatures.length + 1);
        // Adding ReturnData to [RequestData] gives [RequestData, ReturnData]; the new feature
        // always goes last.
        newFlowDataFeatures[flowDataFeatures.length] = flowDataFeature;
        return newFlowDataFeatures;
    }

    /**
     * 将数据转换为指定类型,实例原样返回
     * @param value 数据
     * @param clazz 类型
     */
    public static <T> T convertToClassType(Object value, Class<T> clazz) {
        // Uses fastjson's global ParserConfig, so conversions follow that shared configuration.
        return TypeUtils.cast(value, clazz, ParserConfig.getGlobalInstance());
    }

    /**
     * 创建处理链
     * @param flowConfig 处理链配置
     */
    public static QuickFlow getQuickFlowInvocationHandler(FlowConfig flowConfig) {
        // Both data operations declare getContextThreadLocalData and getContextData; the getData
        // operation is listed first, since only it falls back to parent flows.
        return newProxy(QuickFlow.class,
                new QuickFlowOptionImpl(flowConfig),
                new QuickFlowPutDataOperationImpl(flowConfig),
                new QuickFlowGetDataOperationImpl(flowConfig),
                new QuickFlowDataOperationImpl(flowConfig),
                new QuickFlowExecuteOperationImpl(flowConfig));
    }

    /**
     * 创建流程上下文
     * @param flowExecutorConfig 流程执行器配置
     */
    public static FlowContext getFlowContextInvocationHandler(FlowExecutorConfig flowExecutorConfig) {
        // The data operation also carries the put methods it inherits, so it is the single target
        // for both data interfaces.
        return newProxy(FlowContext.class,
                new FlowContextDataOperationImpl(flowExecutorConfig),
                new FlowContextExecuteOperationImpl(flowExecutorConfig),
                new FlowContextOptionImpl(flowExecutorConfig));
    }

    /**
     * 创建流程执行器,并保存到执行器配置中
     * @param flowExecutorConfig 流程执行器配置
     */
    public static QuickFlowExecutor getQuickFlowExecutorInvocationHandler(FlowExecutorConfig flowExecutorConfig) {
        // Stored before returning, because next and singleFlowListener return
        // flowExecutorConfig.quickFlowExecutor and so hand back this proxy.
        flowExecutorConfig.quickFlowExecutor = newProxy(QuickFlowExecutor.class,
                new QuickFlowExecutorPutDataOperationImpl(flowExecutorConfig),
                new QuickFlowExecutorExecuteOperationImpl(flowExecutorConfig));
        return flowExecutorConfig.quickFlowExecutor;
    }

    /**
     * Each interface method is resolved once to the method of the first operation class that has
     * a public method of that name and those parameter types; every proxy of the same interface
     * lists the same operation classes in the same order.
     */
    private static final Map<Method, Method> OPERATION_METHOD_MAP = new ConcurrentHashMap<>();

    /**
     * Each call goes to the operation whose class holds the resolved method.
     */
    private static <T> T newProxy(Class<T> interfaceType, Object... operations) {
        Object proxy = Proxy.newProxyInstance(interfaceType.getClassLoader(), new Class[]{interfaceType}, (instance, method, args) -> {
            // The cache holds across proxies built over different config objects, since only the
            // operation classes matter, not the instances.
            Method operationMethod = OPERATION_METHOD_MAP.computeIfAbsent(method, key -> findOperationMethod(key, operations));
            for (Object operation : operations) {
                // The resolved method may be declared in a superclass, such as a put method of
                // FlowContextPutDataOperationImpl, so isInstance is used rather than an exact
                // class match.
                if (operationMethod.getDeclaringClass().isInstance(operation)) {
                    try {
                        // args is null for a method with no parameters, and Method.invoke accepts
                        // that as no arguments.
                        return operationMethod.invoke(operation, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapping lets break exceptions reach the executor's catch blocks
                        // unchanged; left wrapped, they would surface as
                        // UndeclaredThrowableException.
                        throw e.getCause();
                    }
                }
            }
            throw new UnsupportedOperationException("未找到方法实现!方法名:" + method.getName());
        });
        return interfaceType.cast(proxy);
    }

    private static Method findOperationMethod(Method method, Object[] operations) {
        for (Object operation : operations) {
            try {
                // getMethod sees only public methods, inherited ones included, and needs exact
                // parameter types, so an overload taking a supertype does not match.
                return operation.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                // 该操作类没有此方法,尝试下一个
            }
        }
        // Thrown when no operation has the method; computeIfAbsent then caches nothing, so the
        // next call searches again.
        throw new UnsupportedOperationException("未找到方法实现!方法名:" + method.getName());
    }
}
