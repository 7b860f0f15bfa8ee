/*
 * Makes a deep copy of the context's "source" object by writing it to an in-memory byte array with
 * Java serialization and reading it back, then returns the copy under "cloneObject". The output
 * stream is closed by its try block before the bytes are taken, so all buffered object data has
 * been written by then.
 */
package cn.lanrolin.util.module.beanCopy;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 深度复制对象服务流程
 */
public class DeepCloneServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object source = flowContext.checkData("source");
        // A Java serialization round trip, so nested objects are copied too. The source and all it
        // holds must be Serializable.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(source);
        }
        // readObject can throw ClassNotFoundException or IOException, and both propagate through
        // the method's throws clause.
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()))) {
            flowContext.putReturnData("cloneObject", objectInputStream.readObject());
        }
    }

    @Override
    public String name() {
        return "深度复制对象服务流程";
    }
}
