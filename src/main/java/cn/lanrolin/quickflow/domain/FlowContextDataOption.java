package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.ArrayList;
import java.util.List;

/**流程上下文数据*/
public class FlowContextDataOption {
    /**键*/
    public String key;
    /**值*/
    public Object value;
    /**数据范围*/
    public FlowContextDataRange flowContextDataRange;
    /**数据特性*/
    public List<FlowDataFeature> flowDataFeatureList = new ArrayList<>();
}
