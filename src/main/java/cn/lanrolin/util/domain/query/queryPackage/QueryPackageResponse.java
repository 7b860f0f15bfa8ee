/*
 * Runs package-scan flows against the option from QueryPackage, returning class names, Class
 * objects or instances. The constructor places the option once as context data of a QuickFlow
 * owned by this response. Each getter then starts its own service flow on that same QuickFlow.
 * Each getter reads its list from the flow context under a fixed key, passing a new empty
 * ArrayList as the default.
 */
package cn.lanrolin.util.domain.query.queryPackage;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.queryPackage.domain.QueryPackageOption;
import cn.lanrolin.util.module.query.queryPackage.service.GetClassInstanceListServiceFlow;
import cn.lanrolin.util.module.query.queryPackage.service.GetClassListServiceFlow;
import cn.lanrolin.util.module.query.queryPackage.service.GetClassNameListServiceFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * 包查询
 * 可以查看指定包名下指定类的所有实现类名称、Class对象、实例对象
 */
public class QueryPackageResponse {
    /**
     * Each response has its own QuickFlow, so it keeps its own option.
     */
    private QuickFlow resourceQuickFlow;

    {
        // The instance initializer runs before the constructor body, so the QuickFlow already
        // exists when the constructor registers the option.
        resourceQuickFlow = QuickFlowBuilder.newInstance();
    }

    public QueryPackageResponse(QueryPackageOption queryPackageOption){
        // The option is context data of this response's flow, so any thread may call it.
        resourceQuickFlow.putContextInstanceData(queryPackageOption);
    }

    /**获取接口实现类名列表*/
    public List<String> getClassNameList(){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetClassNameListServiceFlow()).execute();
        List<String> classNameList = flowContext.getData("classNameList",List.class,new ArrayList());
        return classNameList;
    }

    /**获取接口实现类列表*/
    public List<Class> getClassList(){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetClassListServiceFlow()).execute();
        List<Class> classList = flowContext.getData("classList",List.class,new ArrayList());
        return classList;
    }

    /**获取接口实现类对象列表*/
    public <T> List<T> getInstanceList(Class<T> clazz){
        FlowContext flowContext = resourceQuickFlow.startFlow(new GetClassInstanceListServiceFlow()).execute();
        List<T> instanceList = flowContext.getData("instanceList",List.class,new ArrayList());
        return instanceList;
    }
}
