/*
 * Turns the class names stored under classNameList into loaded Class objects and stores them as
 * classList. Each name is tried against a fixed order of loaders: the thread's context loader,
 * then the system loader, then its parent and grandparent when present. The first loader that
 * succeeds wins, and names that no loader finds are dropped without error. Finally, the optional
 * removal predicate from QueryPackageOption prunes the list in place.
 */
package cn.lanrolin.util.module.query.queryPackage.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.queryPackage.domain.QueryPackageOption;

import java.util.ArrayList;
import java.util.List;

public class ConvertToClassListFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        //设置类加载器列表
        setClassLoaderList(flowContext);
        //加载类
        loadClass(flowContext);
        //过滤类列表
        filterClass(flowContext);
    }

    @Override
    public String name() {
        return "类名转换为类列表";
    }

    private void setClassLoaderList(FlowContext flowContext) {
        List<ClassLoader> classLoaderList = new ArrayList<>();
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        // The context loader goes first, so a class visible to the current thread is taken from it
        // before the system loader is asked.
        classLoaderList.add(Thread.currentThread().getContextClassLoader());
        classLoaderList.add(classLoader);
        if(null!=classLoader.getParent()){
            classLoaderList.add(classLoader.getParent());
            if(null!=classLoader.getParent().getParent()){
                classLoaderList.add(classLoader.getParent().getParent());
            }
        }
        flowContext.putTemporaryData("classLoaderList", classLoaderList);
    }

    private void loadClass(FlowContext flowContext) {
        List<ClassLoader> classLoaderList = flowContext.checkData("classLoaderList", List.class);
        List<String> classNameList = flowContext.checkData("classNameList", List.class);
        List<Class> classList = new ArrayList<>();
        // The list is registered before the loop, so the context holds the same object that the
        // loop then fills.
        flowContext.putTemporaryData("classList", classList);
        //加载类
        for (String className:classNameList) {
            for (ClassLoader classLoader:classLoaderList) {
                try {
                    Class clazz = classLoader.loadClass(className);
                    classList.add(clazz);
                    //加载成功，下个类
                    break;
                } catch (ClassNotFoundException e) {
                    //加载失败则尝试下个类加载器
                }
            }
        }
    }

    private void filterClass(FlowContext flowContext) {
        QueryPackageOption queryPackageOption = flowContext.checkInstanceData(QueryPackageOption.class);
        // With no predicate, every loaded class is kept.
        if(null==queryPackageOption.clazzRemovePredict){
            return;
        }
        List<Class> classList = flowContext.getData("classList",List.class);
        if(null==classList || classList.isEmpty()){
            return;
        }
        // Classes for which the predicate returns true are removed.
        classList.removeIf(queryPackageOption.clazzRemovePredict);
    }
}
