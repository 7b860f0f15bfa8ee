/*
 * Copies and clones Java beans and fastjson values. The first three methods put their arguments
 * into one static QuickFlow as temporary data under fixed keys ("source", "target") and run a
 * service flow that does the work, and deepCloneObject reads its result back under "cloneObject".
 * The other methods clone by writing the value to a JSON string and parsing it back, so the copy
 * is matched by JSON property names rather than by Java type.
 */
package cn.lanrolin.util.domain.beanCopy;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.beanCopy.CopyNotNullPropertiesServiceFlow;
import cn.lanrolin.util.module.beanCopy.CopyPropertiesServiceFlow;
import cn.lanrolin.util.module.beanCopy.DeepCloneServiceFlow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**Bean相关工具类*/
public class BeanCopy{
    /**
     * Built once when the class loads and shared by every call on every thread; each call starts
     * its own flow on it.
     */
    private static QuickFlow quickFlow;
    static {
        quickFlow = QuickFlowBuilder.newInstance();
    }

    /**
     * 深度复制对象(深度克隆)
     * @param source 源对象
     * @return 目标对象
     */
    public static Object deepCloneObject(Object source){
        FlowContext flowContext = quickFlow.startFlow(new DeepCloneServiceFlow())
                .putTemporaryData("source", source)
                .execute();
        Object cloneObject = flowContext.checkData("cloneObject");
        return cloneObject;
    }

    /**
     * 复制对象属性
     * @param source 源对象
     * @param target 目标对象
     */
    public static void copyProperties(Object source, Object target){
        quickFlow.startFlow(new CopyPropertiesServiceFlow())
                .putTemporaryData("source",source)
                .putTemporaryData("target",target)
                .execute();
    }

    /**
     * 复制非空对象属性
     * @param source 源对象
     * @param target 目标对象
     */
    public static void copyNullProperties(Object source, Object target){
        // Runs CopyNotNullPropertiesServiceFlow with the same keys as copyProperties; that flow
        // decides which properties are skipped.
        quickFlow.startFlow(new CopyNotNullPropertiesServiceFlow())
                .putTemporaryData("source",source)
                .putTemporaryData("target",target)
                .execute();
    }

    /**
     * 拷贝对象
     * @param source 源对象
     * @param targetClass 目标对象类
     * @return 目标对象
     */
    public static <T> T cloneObject(Object source,Class<T> targetClass) {
        if(null==source){
            return null;
        }
        // Round-trips through a JSON string, so the result is rebuilt from text and targetClass
        // need not be the source's class. Properties match by name: a source with name="a" and
        // age=3 becomes a target whose name and age fields get "a" and 3. The source must
        // serialize to a JSON object for parseObject to yield one.
        String content = JSON.toJSONString(source);
        JSONObject sourceObject = JSON.parseObject(content);
        T targetInstance = sourceObject.toJavaObject(targetClass);
        return targetInstance;
    }

    /**
     * 拷贝对象列表
     * @param sourceList 源对象列表
     * @param targetClass 目标对象类
     * @return 目标对象列表
     */
    public static <T> List<T> cloneObjectList(List sourceList, Class<T> targetClass){
        if(null==sourceList){
            return null;
        }
        // Empty input returns a new mutable list without a round trip.
        if(sourceList.isEmpty()){
            return new ArrayList<>();
        }
        String content = JSON.toJSONString(sourceList);
        List<T> targetInstanceList = JSON.parseArray(content).toJavaList(targetClass);
        return targetInstanceList;
    }

    /**
     * 克隆对象
     * @param jsonObject 原对象
     * @return 新对象
     */
    public static JSONObject cloneJSONObject(JSONObject jsonObject){
        // This method has no null guard, so a null jsonObject throws NullPointerException, unlike
        // cloneObject, which returns null.
        String content = jsonObject.toJSONString();
        JSONObject cloneJsonObject = JSON.parseObject(content);
        return cloneJsonObject;
    }

    /**
     * 克隆JSONArray
     * @param jsonArray 原对象
     * @return 新对象
     */
    public static JSONArray cloneJSONArray(JSONArray jsonArray){
        String content = jsonArray.toJSONString();
        JSONArray cloneJSONArray = JSON.parseArray(content);
        return cloneJSONArray;
    }

}
