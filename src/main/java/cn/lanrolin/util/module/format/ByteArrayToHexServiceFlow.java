/*
 * Reads the byte array stored under "bytes" in the flow context and renders each byte as two
 * upper-case hex digits. It stores the joined text as the context's temporary String instance. A
 * null or empty array yields the text "null" instead of an empty string.
 */
package cn.lanrolin.util.module.format;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

public class ByteArrayToHexServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        byte[] bytes = flowContext.checkData("bytes",byte[].class);
        if(null==bytes||bytes.length==0){
            flowContext.putTemporaryInstanceData("null",String.class);
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as ff
            // rather than ffffffff.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // toHexString drops leading zeros, so a byte of 10 gives "a" and is padded to "0a" to
            // keep every byte two characters wide.
            if (hex.length() < 2) {
                builder.append(0);
            }
            builder.append(hex);
        }
        flowContext.putTemporaryInstanceData(builder.toString().toUpperCase(),String.class);
    }

    @Override
    public String name() {
        return "字节数组转十六进制服务流程";
    }
}
