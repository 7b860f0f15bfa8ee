package cn.lanrolin.util.domain.query.resource;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.resource.service.DetectFileTypeServiceFlow;

import java.io.File;

/**
 * Each constant pairs an extension with the leading bytes, as hex, that mark the file. MKV and
 * WEBM carry identical hex, and MP4's hex is a prefix of MOV's, so header bytes alone cannot
 * separate those pairs.
 */
public enum FileType {
    /**
     * Apple/Quicktime MOV
     */
    MOV("mov","000000206674797071742020"),

    /**
     * MP4
     */
    MP4("mp4","0000002066747970"),

    /**
     * Microsoft AVI
     */
    AVI("avi","52494646"),

    /**
     * Matroska MKV
     */
    MKV("mkv","1A45DFA3"),

    /**
     * FLV video file
     */
    FLV("flv","464C5601"),

    /**
     * Windows Media video file
     */
    WMV("wmv","3026B2758E66CF11"),

    /**
     * WebM video file
     */
    WEBM("webm","1A45DFA3"),

    /**
     * ZIP document
     */
    ZIP("zip","504B0304"),

    /**
     * RAR document
     */
    RAR("rar","526172211A0700"),

    /**
     * RAR5 document
     */
    RAR5("rar5","526172211A070100"),

    /**
     * GZIP document
     */
    GZIP("gz","1F8B08"),

    /**
     * TAR document
     */
    TAR("tar","7573746172"),

    /**
     * BZIP2 document
     */
    BZIP2("bz2","425A68"),

    /**
     * 7-Zip document
     */
    SEVEN_ZIP("7z","377ABCAF271C"),

    /**
     * XZ document
     */
    XZ("xz","FD377A585A00");

    public final String fileExtension;

    public final String magicNumberHex;

    public final int headerLength;

    FileType(String fileExtension, String magicNumberHex) {
        this.fileExtension = fileExtension;
        this.magicNumberHex = magicNumberHex;
        // Two hex digits per byte, e.g. "504B0304" has 8 characters, giving a headerLength of 4.
        this.headerLength = magicNumberHex.length()/2;
    }

    /**
     * 嗅探文件类型
     * @param file 文件
     * @return 文件类型
     */
    public static FileType detectFileType(File file){
        // The file is handed to the flow as temporary instance data keyed by File.class.
        FlowContext flowContext = QuickFlowBuilder.startFlow(new DetectFileTypeServiceFlow())
                .putTemporaryInstanceData(file,File.class)
                .execute();
        FileType fileType = flowContext.getInstanceData(FileType.class);
        return fileType;
    }
}
