/*
 * Groups a collection of instances into a map from a composite string key to a list of values. The
 * builder methods only record settings on a MapInstanceListOption. execute walks the collection
 * once, reads each instance's key fields through QueryInstance, and appends that instance's value
 * to the list under its key. The value is the whole instance, one field, or several fields joined.
 * The returned MapInstanceListResponse holds the same option object, so its lookups read the map
 * filled here.
 */
package cn.lanrolin.util.domain.query.instanceList;

import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.module.query.instanceList.domain.MapInstanceListOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * 实例数组转换为Map类
 * @param <T> 实例类型
 */
public class MapInstanceList<T> {
    /**
     * Holds the source collection, separators, key and value field lists, the empty-value default
     * and the result map; execute writes its output into this same object.
     */
    private MapInstanceListOption<T> mapInstanceListOption = new MapInstanceListOption<>();

    /**
     * The collection is stored as given; execute iterates it in its own iteration order.
     */
    public static <T> MapInstanceList<T> newQuery(Collection<T> list) {
        MapInstanceList<T> mapInstanceList = new MapInstanceList<>();
        mapInstanceList.mapInstanceListOption.collection = list;
        return mapInstanceList;
    }

    /**
     * 字段为空时默认值,未设置时抛出异常
     * @param emptyDefaultValue 默认值
     */
    public MapInstanceList<T> emptyDefaultValue(String emptyDefaultValue){
        // While this stays null, a null key field, or a null value field when several value fields
        // are mapped, makes execute throw.
        this.mapInstanceListOption.emptyDefaultValue = emptyDefaultValue;
        return this;
    }

    /**
     * 键字段分隔符
     * @param keyFieldSeparator 分隔符
     */
    public MapInstanceList<T> keyFieldSeparator(String keyFieldSeparator){
        this.mapInstanceListOption.keyFieldSeparator = keyFieldSeparator;
        return this;
    }

    /**
     * 映射键字段名
     * @param keyFieldNames 键字段名
     */
    public MapInstanceList<T> mappingKeyFieldName(String... keyFieldNames){
        // A call with no names leaves any earlier key field list in place.
        if(null==keyFieldNames||keyFieldNames.length==0){
            return this;
        }
        // Key fields are read in this order, so the key values later passed to the response must
        // follow the same order.
        mapInstanceListOption.mappingKeyFieldNameList = Arrays.asList(keyFieldNames);
        return this;
    }

    /**
     * 值字段分隔符
     * @param valueFieldSeparator 分隔符
     */
    public MapInstanceList<T> valueFieldSeparator(String valueFieldSeparator){
        this.mapInstanceListOption.valueFieldSeparator = valueFieldSeparator;
        return this;
    }

    /**
     * 映射值字段名,不调用默认为整个实例
     * 注意:若字段名为多个,则值字段用值字段分隔符连接起来
     * @param valueFieldNames 值字段名
     */
    public MapInstanceList<T> mappingValueFieldName(String... valueFieldNames){
        // A call with no names leaves values as whole instances, or keeps an earlier list.
        if(null==valueFieldNames||valueFieldNames.length==0){
            return this;
        }
        mapInstanceListOption.mappingValueFieldNameList = Arrays.asList(valueFieldNames);
        return this;
    }

    /**
     * One builder is reused and cleared for each instance. Results go into the option's map, which
     * execute does not clear.
     */
    public MapInstanceListResponse<T> execute(){
        StringBuilder builder = new StringBuilder();
        for(T instance:mapInstanceListOption.collection){
            builder.setLength(0);
            setKeyString(instance, builder);
            String keyString = builder.toString();
            // The first instance with a key creates its list; later instances with the same key
            // append, keeping collection order.
            if(!mapInstanceListOption.map.containsKey(keyString)){
                mapInstanceListOption.map.put(keyString,new ArrayList<>());
            }
            // The value is read after the key, so a key error is thrown before any value field is
            // read for that instance.
            Object value = getValue(instance);
            mapInstanceListOption.map.get(keyString).add(value);
        }
        return new MapInstanceListResponse<>(mapInstanceListOption);
    }

    /**
     * Joins each key field's text, or the default for null, with the separator. With fields
     * id,type, values 1 and null, default "-" and separator "_", the builder holds "1_-_" before
     * the trim.
     */
    private void setKeyString(Object instance, StringBuilder builder) {
        for(String keyFieldName:mapInstanceListOption.mappingKeyFieldNameList){
            Object key = QueryInstance.newQuery(instance).execute().getSingleFieldValue(keyFieldName);
            if(null==key){
                if(null==mapInstanceListOption.emptyDefaultValue){
                    // Throwing here stops execute part way, leaving earlier instances already in
                    // the map.
                    throw new IllegalArgumentException("实例对应键字段["+keyFieldName+"]的值为空");
                }else{
                    builder.append(mapInstanceListOption.emptyDefaultValue);
                }
            }else {
                builder.append(key);
            }
            builder.append(mapInstanceListOption.keyFieldSeparator);
        }
        // Drops the last separator. getInstanceList trims the same way, and lookups depend on that
        // match.
        if(builder.length()>0){
            builder.delete(builder.length()-mapInstanceListOption.keyFieldSeparator.length(),builder.length());
        }
    }

    private Object getValue(Object instance){
        if (null == mapInstanceListOption.mappingValueFieldNameList||mapInstanceListOption.mappingValueFieldNameList.isEmpty()) {
            //值对应整个实例
            return instance;
        } else if (mapInstanceListOption.mappingValueFieldNameList.size() == 1) {
            // With one value field the raw value is returned, possibly null; the empty default is
            // not applied in this case.
            Object valueObject = QueryInstance.newQuery(instance).execute().getSingleFieldValue(mapInstanceListOption.mappingValueFieldNameList.get(0));
            return valueObject;
        } else {
            // With several value fields the result is always a String. For fields name,code
            // holding "Tom" and 7 with separator ",", the value is "Tom,7".
            StringBuilder builder = new StringBuilder();
            for(String valueFieldName:mapInstanceListOption.mappingValueFieldNameList){
                Object valueObject = QueryInstance.newQuery(instance).execute().getSingleFieldValue(valueFieldName);
                if(null==valueObject){
                    if(null==mapInstanceListOption.emptyDefaultValue){
                        throw new IllegalArgumentException("实例对应值字段["+valueFieldName+"]的值为空");
                    }else{
                        builder.append(mapInstanceListOption.emptyDefaultValue);
                    }
                }else {
                    builder.append(valueObject);
                }
                builder.append(mapInstanceListOption.valueFieldSeparator);
            }
            if(builder.length()>0){
                // Removes the separator appended after the last field, matching the key trim.
                builder.delete(builder.length()-mapInstanceListOption.valueFieldSeparator.length(),builder.length());
            }
            return builder.toString();
        }
    }
}
