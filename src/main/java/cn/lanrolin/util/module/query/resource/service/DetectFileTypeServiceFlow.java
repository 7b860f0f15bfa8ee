/*
 * Identifies the type of the context's File from its leading bytes. It reads as many bytes as the
 * longest FileType header and publishes them as 'header' for the MP4, MOV and ZIP check flows. It
 * then compares the bytes, as uppercase hex, against each FileType's magic number.
 */
package cn.lanrolin.util.module.query.resource.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.FileType;
import cn.lanrolin.util.module.query.resource.flow.CheckMOVFileTypeFlow;
import cn.lanrolin.util.module.query.resource.flow.CheckMp4FileTypeFlow;
import cn.lanrolin.util.module.query.resource.flow.CheckZipFileTypeFlow;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

/**
 * 侦测文件类型服务流程
 */
public class DetectFileTypeServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        File file = flowContext.checkInstanceData(File.class);
        if(file == null || !file.exists() || !file.isFile()){
            return;
        }
        FileType[] fileTypes = FileType.values();
        int maxHeaderLength = Arrays.stream(fileTypes)
                .mapToInt(fileType -> fileType.headerLength)
                .max()
                .orElse(0);

        try(FileInputStream fis = new FileInputStream(file)){
            byte[] header = new byte[maxHeaderLength];
            // One read may return fewer bytes than requested, and unread slots stay zero; an empty
            // file returns -1 and ends the flow here.
            int bytesRead = fis.read(header);
            if(bytesRead < 1){
                return;
            }
            // This must be stored before the check flows run, because the MP4 and MOV checks read
            // it.
            flowContext.putTemporaryData("header",header);
            //检测是否为mp4、mov、zip文件类型
            flowContext.executeFlowList(new CheckMp4FileTypeFlow(),new CheckMOVFileTypeFlow(),new CheckZipFileTypeFlow());

            // Each byte becomes two uppercase hex digits, so 0x50 0x4B gives '504B'. The first
            // FileType in enum order whose magicNumberHex prefixes the string wins.
            StringBuilder sb = new StringBuilder();
            for(byte b : header){
                sb.append(String.format("%02X", b));
            }

            String headerHex = sb.toString();
            for(FileType fileType : fileTypes){
                if(headerHex.startsWith(fileType.magicNumberHex)){
                    flowContext.putTemporaryInstanceData(fileType, FileType.class);
                    return;
                }
            }
        }
    }

    @Override
    public String name() {
        return "侦测文件类型服务流程";
    }
}
