/*
 * Checked before a flow runs: it reads the "filterArray" entry from the flow context and breaks
 * the current flow when that list is null or empty, so the following filter steps do not work on
 * nothing. Nothing happens after a flow.
 */
package cn.lanrolin.util.module.query.jsonarray.handler;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.listener.SingleFlowListener;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

/**
 * 过滤列表为空时中断当前流程
 */
public class FilterJSONArraySingleFlowListener implements SingleFlowListener {
    @Override
    public void beforeExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception {
        // The entry may be absent, so null is treated the same as an empty list.
        JSONArray filterArray = (JSONArray) flowContext.getData("filterArray");
        if(null==filterArray||filterArray.isEmpty()){
            flowContext.brokenCurrentFlow("过滤列表已经为空");
        }
    }

    @Override
    public void afterExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception {

    }

    @Override
    public String name() {
        return "判断过滤后的JSONArray是否已经为空";
    }
}
