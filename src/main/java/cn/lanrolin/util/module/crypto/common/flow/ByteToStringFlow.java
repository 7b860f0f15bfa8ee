/*
 * Turns the byte array under "bytes" into a lowercase hex string, two characters per byte, and
 * returns it under "string".
 */
package cn.lanrolin.util.module.crypto.common.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

public class ByteToStringFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        byte[] bytes = flowContext.checkData("bytes", byte[].class);
        // 将字节数组转换为十六进制字符串
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The %02x format on a byte prints its unsigned value, so -1 becomes "ff" and 10
            // becomes "0a".
            sb.append(String.format("%02x", b));
        }
        flowContext.putReturnData("string",sb.toString());
    }

    @Override
    public String name() {
        return "字节数组转字符串";
    }
}
