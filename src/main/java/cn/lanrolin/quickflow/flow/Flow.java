/*
 * Root type for flow steps, supplying a default display name for each.
 */
package cn.lanrolin.quickflow.flow;

/**流程接口*/
public interface Flow {

    /**
     * 获取流程名称
     * */
    default String name(){
        // Yields e.g. "[ConditionFlow]|a.B" from the first interface the runtime class itself
        // declares; it throws ArrayIndexOutOfBoundsException if that class declares none.
        return "["+this.getClass().getInterfaces()[0].getSimpleName()+"]|"+this.getClass().getName();
    }
}
