/*
 * Parses the hex text under "hex" into bytes, two characters per byte, and stores the array under
 * "result" as temporary data.
 */
package cn.lanrolin.util.module.format;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

public class HexToByteArrayServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String hex = flowContext.checkData("hex",String.class);
        // Null or empty input stores nothing, so "result" is left unset.
        if(null==hex||hex.isEmpty()){
            return;
        }
        // An odd length drops the last character: "ABC" gives one byte.
        byte[] result = new byte[hex.length() / 2];
        int i = 0;
        for (int j = 0; j < result.length; j++) {
            // "FF" parses to 255 and the cast wraps it to -1; a non-hex pair throws
            // NumberFormatException.
            result[j] = (byte) Integer.parseInt(hex.substring(i, i+2 ), 16);
            i += 2;
        }
        flowContext.putTemporaryData("result",result);
    }

    @Override
    public String name() {
        return "十六进制转字节数组服务流程";
    }
}
