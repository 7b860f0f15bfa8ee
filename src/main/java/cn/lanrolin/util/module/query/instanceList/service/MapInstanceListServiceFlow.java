/*
 * Filters instances with FilterInstanceListServiceFlow in the same context. It then maps each
 * remaining instance's key field to either a value field or the instance itself, and returns the
 * map as "map".
 */
package cn.lanrolin.util.module.query.instanceList.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实例列表转换为Map服务流程
 */
public class MapInstanceListServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The filter reads its InstanceListQueryOption from this same context, so that option must
        // be in place before this flow runs.
        flowContext.executeFlowList(new FilterInstanceListServiceFlow());
        List filterInstanceList = flowContext.getData("filterInstanceList", List.class);
        // keyFieldName is checked before the null test below, so it is required even when there is
        // no collection.
        String keyFieldName = flowContext.checkData("keyFieldName", String.class);
        String valueFieldName = flowContext.getData("valueFieldName", String.class);
        if (null == filterInstanceList) {
            return;
        }
        // A later instance with the same key replaces the earlier value.
        Map map = new HashMap();
        for (Object instance : filterInstanceList) {
            Object key = QueryInstance.newQuery(instance).execute().getSingleFieldValue(keyFieldName);
            // Without valueFieldName the whole instance becomes the value. The HashMap keeps no
            // order and accepts a single null key.
            Object value = null == valueFieldName ? instance : QueryInstance.newQuery(instance).execute().getSingleFieldValue(valueFieldName);
            map.put(key, value);
        }
        flowContext.putReturnData("map", map);
    }

    @Override
    public String name() {
        return "实例列表转换为Map服务流程";
    }
}
