/*
 * A closed set of flags for stored data; containFeature is a linear identity search, and a null
 * array counts as holding no feature.
 */
package cn.lanrolin.quickflow.domain;

/**数据特性*/
public enum FlowDataFeature {
    /**已存在时不覆盖*/
    SkipExistData,
    /**临时数据*/
    TemporaryData,
    /**请求数据*/
    RequestData,
    /**返回数据*/
    ReturnData,
    /**流程配置数据*/
    FlowConfigData;

    /**
     * 判断特性数组中是否包含指定特性
     * @param flowDataFeature 指定特性
     * @param flowDataFeatures 特性数组
     */
    public static boolean containFeature(FlowDataFeature flowDataFeature, FlowDataFeature... flowDataFeatures) {
        // An explicit null passed as the whole varargs array arrives here.
        if (null == flowDataFeatures) {
            return false;
        }
        for (FlowDataFeature feature : flowDataFeatures) {
            if (feature == flowDataFeature) {
                return true;
            }
        }
        return false;
    }
}
