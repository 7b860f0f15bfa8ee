/*
 * Gives typed access to the JSON array comparison results held in a flow context, looking each up
 * by a fixed key that must match what the compare flow writes.
 */
package cn.lanrolin.util.domain.compare.jsonarray;

import cn.lanrolin.quickflow.domain.FlowContext;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class CompareJSONArrayResponse{
    /**流程上下文*/
    private FlowContext flowContext;

    public CompareJSONArrayResponse(FlowContext flowContext){
        this.flowContext = flowContext;
    }

    /**
     * 获取新增JSON数组对象
     */
    public JSONArray getAddCompareArray(){
        JSONArray addCompareArray = flowContext.getData("addCompareArray",JSONArray.class);
        return addCompareArray;
    }

    /**
     * 获取更新JSON对象列表
     */
    public List<UpdateJSONArrayCompare> getUpdateJSONArrayCompareList(){
        // Fetched as a raw List, so the UpdateJSONArrayCompare element type is not checked here.
        List<UpdateJSONArrayCompare> updateJSONArrayCompareList = flowContext.getData("updateJSONArrayCompareList",List.class);
        return updateJSONArrayCompareList;
    }

    /**
     * 获取删除JSON数组对象
     */
    public JSONArray getDeleteCompareArray(){
        // Added and deleted items come back as JSONArray, while updates come as a list of before
        // and after pairs.
        JSONArray deleteCompareArray = flowContext.getData("deleteCompareArray",JSONArray.class);
        return deleteCompareArray;
    }
}
