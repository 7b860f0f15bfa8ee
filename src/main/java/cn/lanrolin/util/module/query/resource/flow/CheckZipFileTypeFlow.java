/*
 * Decides whether the context's File is a ZIP archive by reading the file itself rather than the
 * shared header. It first searches backwards from the end for the end-of-central-directory
 * signature. Only if that fails does it probe for a local file header signature at every 1024-byte
 * boundary from the start. A positive result stores FileType.ZIP in the context and calls
 * brokenCurrentFlow.
 */
package cn.lanrolin.util.module.query.resource.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.FileType;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 判断是否为zip格式文件
 */
public class CheckZipFileTypeFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        boolean isZip = isZipFile(flowContext);
        if(isZip){
            flowContext.putTemporaryInstanceData(FileType.ZIP);
            flowContext.brokenCurrentFlow("文件类型为zip");
        }
    }

    @Override
    public String name() {
        return "检查是否为zip格式类型";
    }

    /**
     * 检测是否为ZIP格式文件
     * @param flowContext 流程上下文
     * @return 是否为ZIP格式文件
     */
    public static boolean isZipFile(FlowContext flowContext) throws IOException {
        // Files under 22 bytes return false before the file is opened.
        File file = flowContext.checkInstanceData(File.class);

        // 最小 ZIP 文件需要至少 22 字节（空 ZIP）
        if(file.length() < 22) return false;

        // 检查 ZIP 结束目录记录
        try(RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // 检查 ZIP 文件末尾签名
            if (checkEndCentralDirSignature(raf)) {
                return true;
            }

            // 扫描文件中的本地文件头签名
            return scanForLocalFileHeaders(raf);
        }
    }

    /**
     * 检查中央目录结束签名 (End of Central Directory Signature)
     */
    private static boolean checkEndCentralDirSignature(RandomAccessFile raf) throws IOException {
        // 中央目录结束签名：0x06054b50 (PK\x05\x06)
        // 查找位置从文件末尾向前最多搜索 65KB
        long startPos = Math.max(0, raf.length() - 65558); // 22 + 65536 (最大评论长度)
        byte[] buffer = new byte[4];
        byte[] endSig = {0x50, 0x4B, 0x05, 0x06};

        // Reads 4 bytes at each offset, stepping back one byte at a time; the start at length
        // minus 4 keeps readFully inside the file. For a 100-byte file startPos is 0, so offsets
        // 96 down to 0 are tried.
        for(long pos = raf.length() - 4; pos >= startPos; pos--){
            raf.seek(pos);
            raf.readFully(buffer);
            if (isSignatureMatch(buffer, endSig)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 扫描文件中的本地文件头签名 (Local File Header Signature)
     */
    private static boolean scanForLocalFileHeaders(RandomAccessFile raf) throws IOException {
        byte[] buffer = new byte[4];
        byte[] localSig = {0x50, 0x4B, 0x03, 0x04}; // PK\x03\x04
        // 扫描步长
        int scanStep = 1024;
        // Only offsets 0, 1024, 2048 and so on are tested, so a 3000-byte file checks three
        // positions and a signature at any other offset is not seen.
        long fileSize = raf.length();

        // 从文件开头扫描
        for (long pos = 0; pos < fileSize - 4; pos += scanStep) {
            raf.seek(pos);
            raf.readFully(buffer);
            if (isSignatureMatch(buffer, localSig)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 比较两个字节数组是否相同
     */
    private static boolean isSignatureMatch(byte[] data, byte[] signature) {
        // Compares only signature.length bytes, so data must be at least that long.
        for (int i = 0; i < signature.length; i++) {
            if (data[i] != signature[i]) {
                return false;
            }
        }
        return true;
    }
}
