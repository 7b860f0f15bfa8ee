/*
 * Turns the dotted IPv4 text in "ip" into four bytes, in the order written, and stores them as
 * "ipByteArray". Any malformed text throws IllegalArgumentException that includes the value.
 */
package cn.lanrolin.util.module.format;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

public class IpToByteArrayServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String ip = flowContext.checkData("ip", String.class);
        // Dotted IPv4 text only: four numbers 0-255, parsed without any name lookup. The cast
        // keeps the low 8 bits, so 255 gives -1.
        String[] tokens = ip.split("\\.", -1);
        // The -1 limit keeps trailing empty parts, so "1.2.3." gives four tokens with an empty
        // last one, and the digit check then rejects it.
        if (tokens.length != 4) {
            throw new IllegalArgumentException("IP地址不合法!当前值:[" + ip + "]");
        }
        byte[] ipByteArray = new byte[4];
        for (int i = 0; i < 4; i++) {
            if (!tokens[i].matches("\\d{1,3}") || Integer.parseInt(tokens[i]) > 255) {
                throw new IllegalArgumentException("IP地址不合法!当前值:[" + ip + "]");
            }
            ipByteArray[i] = (byte) Integer.parseInt(tokens[i]);
        }
        flowContext.putTemporaryData("ipByteArray", ipByteArray);
    }

    @Override
    public String name() {
        return "IP地址转字节数组服务流程";
    }
}
