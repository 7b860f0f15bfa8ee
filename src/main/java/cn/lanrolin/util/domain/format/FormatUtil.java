/*
 * Provides static helpers that format file sizes and elapsed time, and convert between byte
 * arrays, hex text and IP addresses. Each helper starts its own flow on one shared QuickFlow
 * engine and passes its argument as composite flow data under a named key. It then reads the
 * answer from the returned context, either as the String instance data or as named data such as
 * "result" or "ipByteArray".
 */
package cn.lanrolin.util.domain.format;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.format.ByteArrayToHexServiceFlow;
import cn.lanrolin.util.module.format.FormatFileSizeServiceFlow;
import cn.lanrolin.util.module.format.FormatTimeAgoServiceFlow;
import cn.lanrolin.util.module.format.HexToByteArrayServiceFlow;
import cn.lanrolin.util.module.format.IpToByteArrayServiceFlow;

public class FormatUtil {

    /**
     * One static engine serves every method. Unlike the builder classes, nothing is registered on
     * it, so each call carries its input only as per-flow data.
     */
    private static QuickFlow quickFlow = QuickFlowBuilder.newInstance();

    /**
     * 格式化文件大小
     *
     * @param size 文件大小,单位字节
     */
    public static String formatFileSize(long size) {
        // The long size is boxed when stored as flow data under "size", and the formatted text is
        // taken as the context's String instance data.
        FlowContext flowContext = quickFlow.startFlow(new FormatFileSizeServiceFlow()).putCurrentCompositeFlowData("size", size).execute();
        String format = flowContext.checkInstanceData(String.class);
        return format;
    }

    /**
     * 格式化为时间差文本
     *
     * @param timestamp 时间戳,单位毫秒
     */
    public static String formatTimeAgo(long timestamp) {
        // Takes a timestamp in milliseconds under "timestamp"; the text relative to now is
        // produced inside FormatTimeAgoServiceFlow.
        FlowContext flowContext = quickFlow.startFlow(new FormatTimeAgoServiceFlow()).putCurrentCompositeFlowData("timestamp", timestamp).execute();
        String format = flowContext.checkInstanceData(String.class);
        return format;
    }

    /**
     * 字节数组转化为十六进制字符串
     *
     * @param bytes 字节数组
     */
    public static String byteArrayToHex(byte[] bytes) {
        FlowContext flowContext = quickFlow.startFlow(new ByteArrayToHexServiceFlow()).putCurrentCompositeFlowData("bytes", bytes).execute();
        String format = flowContext.checkInstanceData(String.class);
        return format;
    }

    /**
     * 十六进制字符串转化为字节数组
     *
     * @param hex 十六进制字符串
     */
    public static byte[] hexToByteArray(String hex) {
        FlowContext flowContext = quickFlow.startFlow(new HexToByteArrayServiceFlow()).putCurrentCompositeFlowData("hex", hex).execute();
        // The byte array comes back as named data under "result", not as instance data like the
        // String-returning helpers.
        byte[] result = flowContext.getData("result", byte[].class);
        return result;
    }

    /**
     * ip地址转化为字节数组
     *
     * @param ip ip地址
     */
    public static byte[] ipToBytes(String ip) {
        FlowContext flowContext = quickFlow.startFlow(new IpToByteArrayServiceFlow()).putCurrentCompositeFlowData("ip", ip).execute();
        // The IP address bytes are read under "ipByteArray" with checkData.
        byte[] ipByteArray = flowContext.checkData("ipByteArray", byte[].class);
        return ipByteArray;
    }
}
