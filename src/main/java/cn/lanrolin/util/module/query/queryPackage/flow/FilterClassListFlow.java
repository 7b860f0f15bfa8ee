/*
 * Narrows classList to the classes linked to one of the names in queryClassNameList. The queried
 * types themselves are removed first. Each remaining class is then kept only if its own name, or
 * the name of any interface reachable from it, matches a queried name. An empty query list leaves
 * classList untouched.
 */
package cn.lanrolin.util.module.query.queryPackage.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.queryPackage.domain.QueryPackageOption;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class FilterClassListFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        List<Class> classList = flowContext.getData("classList",List.class);
        QueryPackageOption queryPackageOption = flowContext.checkInstanceData(QueryPackageOption.class);
        if(queryPackageOption.queryClassNameList.isEmpty()){
            return;
        }
        //移除查询类名本身对应的类
        classList.removeIf(aClass -> queryPackageOption.queryClassNameList.contains(aClass.getName()));
        //移除所有接口未指定的类
        classList.removeIf(aClass -> {
            //流程:
            //1. 递归检查类的所有接口
            //2. 查看自己和自己的所有接口里是否有包含查询类名
            Set<String> interfaceNameSet = new HashSet<>();
            Stack<Class> interfacesStack = new Stack<>();
            // This is a depth-first walk over getInterfaces. Superclasses are not pushed, so only
            // interfaces declared on the class itself and their super-interfaces count. For
            // example, with query A, a class C that implements B, where B extends A, collects {C,
            // B, A} and is kept.
            interfacesStack.push(aClass);
            while(!interfacesStack.isEmpty()){
                Class clazz = interfacesStack.pop();
                interfaceNameSet.add(clazz.getName());
                Class[] interfaces = clazz.getInterfaces();
                if(interfaces.length>0){
                    for(Class classInterface:interfaces){
                        interfacesStack.push(classInterface);
                    }
                }
            }
            //如果自己及自己的所有接口都没有包含查询类名 则移除
            boolean shouldRemove = true;
            for(String interfaceName:interfaceNameSet){
                if(queryPackageOption.queryClassNameList.contains(interfaceName)){
                    shouldRemove = false;
                    break;
                }
            }
            return shouldRemove;
        });
    }

    @Override
    public String name() {
        return "过滤类列表";
    }
}
