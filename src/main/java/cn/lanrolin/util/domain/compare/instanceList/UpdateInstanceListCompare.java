/*
 * Holds one updated item as its before and after instance.
 */
package cn.lanrolin.util.domain.compare.instanceList;

/**
 * 实例对象对比
 */
public class UpdateInstanceListCompare<T>{

    public T beforeInstance;

    public T afterInstance;
}
