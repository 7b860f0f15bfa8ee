/*
 * Converts the byte count under "size" into readable text with two decimals, in the largest of GB,
 * MB or KB that it reaches, or in plain bytes below 1024. It stores the result as the temporary
 * String instance.
 */
package cn.lanrolin.util.module.format;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.text.DecimalFormat;

public class FormatFileSizeServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        long size = flowContext.checkData("size",long.class);
        // Zero and negative sizes are both reported as "0B".
        if(size<=0){
            flowContext.putTemporaryInstanceData("0B",String.class);
            return;
        }
        int GB = 1024 * 1024 * 1024;// 定义GB的计算常量
        int MB = 1024 * 1024;// 定义MB的计算常量
        int KB = 1024;// 定义KB的计算常量
        DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
        String resultSize = "";
        // Units are tried from largest down; for 1536 the GB and MB quotients are 0 and the KB
        // quotient is 1, giving 1536/1024 = "1.50KB".
        if (size / GB >= 1) {
            // The float cast keeps the fraction that long division would drop, at float precision.
            resultSize = df.format((float) size / GB) + "GB";
        } else if (size / MB >= 1) {
            resultSize = df.format((float) size / MB) + "MB";
        } else if (size / KB >= 1) {
            resultSize = df.format((float) size / KB) + "KB";
        } else {
            resultSize = size + "B";
        }
        flowContext.putTemporaryInstanceData(resultSize,String.class);
    }

    @Override
    public String name() {
        return "格式化文件大小服务流程";
    }
}
