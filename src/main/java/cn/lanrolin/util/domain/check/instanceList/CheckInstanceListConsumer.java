package cn.lanrolin.util.domain.check.instanceList;

/**实例校验列表处理器*/
public interface CheckInstanceListConsumer<T> {
    /**
     * 校验单个实例
     * @param instance 实例对象
     * @throws IllegalArgumentException 如果校验失败
     * */
    void checkSingleInstance(T instance)throws IllegalArgumentException;
}
