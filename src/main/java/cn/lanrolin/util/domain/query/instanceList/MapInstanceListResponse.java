/*
 * Answers lookups on the map that MapInstanceList.execute filled, reading it through the shared
 * option object. Every getter goes through getInstanceList, which turns positional key values into
 * the composite key string. The one-value getters take the first list element. The check variants
 * demand exactly one element and otherwise throw with a name:value description of the key. The
 * value getters only cast the list and do no conversion.
 */
package cn.lanrolin.util.domain.query.instanceList;

import cn.lanrolin.util.module.query.instanceList.domain.MapInstanceListOption;

import java.util.List;
import java.util.Map;

public class MapInstanceListResponse<T> {
    /**
     * Shared with the MapInstanceList that built it, so a later execute on that builder changes
     * what this object returns.
     */
    private MapInstanceListOption<T> mapInstanceListOption;

    public MapInstanceListResponse(MapInstanceListOption<T> mapInstanceListOption){
        this.mapInstanceListOption = mapInstanceListOption;
    }

    /**
     * 获取一个值
     * @param classType 值类型
     * @param keyValueObjectArray 键值数组
     */
    public <P> P getOneValue(Class<P> classType, Object... keyValueObjectArray){
        // Null both when no key values are given and when the key is absent.
        List<P> instanceList = getValueList(classType, keyValueObjectArray);
        if(null==instanceList||instanceList.size()==0){
            return null;
        }
        return instanceList.get(0);
    }

    /**
     * 获取一个键值,校验是否只有一个键值
     * @param message 描述信息
     * @param classType 值类型
     * @param keyValueObjectArray 键值数组
     */
    public <P> P checkOneValue(String message,Class<P> classType, Object... keyValueObjectArray){
        // An absent key and an empty list are reported the same way, as an empty result.
        List<P> instanceList = getValueList(classType, keyValueObjectArray);
        if(null==instanceList||instanceList.size()==0){
            throw new IllegalArgumentException(message+"查询为空!查询条件:"+getConditionString(keyValueObjectArray));
        }
        if(instanceList.size()>1){
            throw new IllegalArgumentException(message+"期望获取1个实例,实际个数:"+instanceList.size()+"!查询条件:"+getConditionString(keyValueObjectArray));
        }
        return instanceList.get(0);
    }

    /**
     * 获取键值列表
     * @param classType 值类型
     * @param keyValueObjectArray 键值数组
     */
    public <P> List<P> getValueList(Class<P> classType, Object... keyValueObjectArray){
        // An unchecked cast; classType is never used. A wrong type shows up as a
        // ClassCastException only where the caller uses an element.
        List instanceList = getInstanceList(keyValueObjectArray);
        return (List<P>) instanceList;
    }

    /**
     * 获取实例
     * @param keyValueObjectArray 键值数组
     */
    public T getOneInstance(Object... keyValueObjectArray){
        // Elements are whatever execute stored, so they are instances of T only when no value
        // fields were mapped.
        List<T> instanceList = getInstanceList(keyValueObjectArray);
        if(null==instanceList||instanceList.size()==0){
            return null;
        }
        return instanceList.get(0);
    }

    /**
     * 获取一个实例,校验是否只有一个实例
     * @param message 描述信息
     * @param keyValueObjectArray 键值数组
     */
    public T checkOneInstance(String message,Object... keyValueObjectArray){
        List<T> instanceList = getInstanceList(keyValueObjectArray);
        if(null==instanceList||instanceList.size()==0){
            throw new IllegalArgumentException(message+"查询为空!查询条件:"+getConditionString(keyValueObjectArray));
        }
        if(instanceList.size()>1){
            throw new IllegalArgumentException(message+"期望获取1个实例,实际个数:"+instanceList.size()+"!查询条件:"+getConditionString(keyValueObjectArray));
        }
        return instanceList.get(0);
    }

    /**
     * 获取实例列表
     * @param keyValueObjectArray 键值数组
     */
    public List<T> getInstanceList(Object... keyValueObjectArray){
        // No key values gives null, not the entry stored under an empty key.
        if(null==keyValueObjectArray||keyValueObjectArray.length==0){
            return null;
        }
        // Key values are positional. With key fields id,type, passing only one value throws here.
        if(keyValueObjectArray.length!=mapInstanceListOption.mappingKeyFieldNameList.size()){
            throw new IllegalArgumentException("键字段数组长度不符合预期!预期长度:"+mapInstanceListOption.mappingKeyFieldNameList.size()+",实际长度:"+keyValueObjectArray.length);
        }
        // Must build the key exactly as setKeyString does, including the default for null and the
        // separator trim, or lookups miss.
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<mapInstanceListOption.mappingKeyFieldNameList.size();i++){
            Object value = keyValueObjectArray[i];
            if(null==value){
                if(null==mapInstanceListOption.emptyDefaultValue){
                    throw new IllegalArgumentException("实例对应键字段["+mapInstanceListOption.mappingKeyFieldNameList.get(i)+"]的值为空");
                }else{
                    builder.append(mapInstanceListOption.emptyDefaultValue);
                }
            }else {
                // Values are compared by their text. An Integer 1 passed here finds entries stored
                // from a Long 1, because both append as "1".
                builder.append(value);
            }
            builder.append(mapInstanceListOption.keyFieldSeparator);
        }
        if(builder.length()>0){
            builder.delete(builder.length()-mapInstanceListOption.keyFieldSeparator.length(),builder.length());
        }
        String keyString = builder.toString();
        // Returns the list held in the map, not a copy, so changes to it alter later lookups.
        return mapInstanceListOption.map.get(keyString);
    }

    /**
     * 获取Map集合
     */
    public Map<String,List> getMap(){
        // Returns the live map; its values are whatever execute stored.
        return mapInstanceListOption.map;
    }

    /**
     * Formats name:value pairs, for example id:1,type:2. No key values give an empty string.
     */
    private String getConditionString(Object... keyValueObjectArray){
        StringBuilder builder = new StringBuilder();
        // A null array is tolerated and yields an empty string.
        for(int i=0;null!=keyValueObjectArray&&i<keyValueObjectArray.length;i++){
            builder.append(mapInstanceListOption.mappingKeyFieldNameList.get(i)+":"+keyValueObjectArray[i]+",");
        }
        if(builder.length()>0){
            // Drops the comma after the last pair.
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

}
