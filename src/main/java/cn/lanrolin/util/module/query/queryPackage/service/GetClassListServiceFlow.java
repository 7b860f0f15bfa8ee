/*
 * Runs the three package-query steps in a fixed order: the package scan, the conversion of names
 * into loaded classes, then the interface filter. ConvertToClassListFlow reads classNameList and
 * writes classList, which FilterClassListFlow then narrows, so the order matters.
 */
package cn.lanrolin.util.module.query.queryPackage.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.queryPackage.flow.ConvertToClassListFlow;
import cn.lanrolin.util.module.query.queryPackage.flow.FilterClassListFlow;
import cn.lanrolin.util.module.query.queryPackage.flow.GetClassNameListByPackageNameFlow;

public class GetClassListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.startFlow(new GetClassNameListByPackageNameFlow())
                .next(new ConvertToClassListFlow())
                .next(new FilterClassListFlow())
                .execute();
    }

    @Override
    public String name() {
        return "获取类列表服务流程";
    }
}
