/*
 * Recognises an MP4 file from the 'header' bytes that DetectFileTypeServiceFlow stores. Bytes 4 to
 * 7 must read 'ftyp' and bytes 8 to 11 must be one of four brands. On a match FileType.MP4 is put
 * into the context before brokenCurrentFlow is called.
 */
package cn.lanrolin.util.module.query.resource.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.FileType;

/**
 * 检查是否是mp4格式类型
 */
public class CheckMp4FileTypeFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        boolean result = checkType(flowContext);
        if(result){
            flowContext.putTemporaryInstanceData(FileType.MP4);
            flowContext.brokenCurrentFlow("文件类型为mp4");
        }
    }

    @Override
    public String name() {
        return "判断是否为mp4格式文件流程";
    }

    private boolean checkType(FlowContext flowContext) {
        // Fewer than 12 bytes cannot hold the size field, the 'ftyp' tag and the brand, so such
        // headers are rejected.
        byte[] header = flowContext.checkData("header",byte[].class);

        // 检查文件长度
        if(header.length < 12) return false;

        // 检查 ftyp 盒子
        if(header[4] != 'f' || header[5] != 't' || header[6] != 'y' || header[7] != 'p'){
            return false;
        }

        // 检查常见 MP4 品牌
        String[] validBrands = {"isom", "mp41", "mp42", "avc1"
        };
        // For a header like 00 00 00 18 'ftyp' 'isom' the brand is 'isom' and the loop returns
        // true; an unlisted brand such as 'qt  ' falls through to false.
        String brand = new String(header, 8, 4);
        for(String validBrand : validBrands){
            if(brand.equals(validBrand)){
                return true;
            }
        }
        return false;
    }
}
