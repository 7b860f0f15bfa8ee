/*
 * Checks that the "list" entry holds no two equal items and names the first repeat; a missing list
 * means there is nothing to check.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * 非重复值校验服务流程
 */
public class CheckInstanceNotRepeatServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        List list = flowContext.getData("list", List.class);
        if (null == list) {
            return;
        }
        // Items are compared by equals; the first item seen twice is named.
        List checkedList = new ArrayList();
        for (Object value : list) {
            // ArrayList.contains scans linearly, so up to n*(n-1)/2 comparisons are made; two
            // nulls count as a repeat.
            if (checkedList.contains(value)) {
                throw new IllegalArgumentException(flowContext.getData("message") + "存在重复值!重复值:[" + value + "]");
            }
            checkedList.add(value);
        }
    }

    @Override
    public String name() {
        return "非重复值校验服务流程";
    }
}
