/*
 * Recognises a MOV file from the shared 'header' bytes. Bytes 4 to 7 must read 'ftyp' and bytes 8
 * to 11 must be one of three brand codes. On a match it stores FileType.MOV in the context and
 * calls brokenCurrentFlow.
 */
package cn.lanrolin.util.module.query.resource.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.FileType;

/**
 * 检测是否是mov格式类型
 */
public class CheckMOVFileTypeFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        boolean result = checkType(flowContext);
        if(result){
            flowContext.putTemporaryInstanceData(FileType.MOV);
            flowContext.brokenCurrentFlow("文件类型为mov");
        }
    }

    @Override
    public String name() {
        return "检查是否为mov格式类型";
    }

    private boolean checkType(FlowContext flowContext) {
        byte[] header = flowContext.checkData("header",byte[].class);
        // 检查文件长度
        if(header.length < 12) return false;

        // 检查 ftyp 盒子
        if(header[4] != 'f' || header[5] != 't' || header[6] != 'y' || header[7] != 'p'){
            return false;
        }

        // 检查常见 MOV 品牌
        String[] validBrands = {"qt  ", "moov", "mmp4"   // 可能的MOV备用标识
        };

        // Bytes 8 to 11 form the brand and trailing spaces count, so 'qt  ' matches only with both
        // spaces; for example, a header reading '....ftypqt  ' returns true.
        String brand = new String(header, 8, 4);
        for(String validBrand : validBrands){
            if(brand.equals(validBrand)){
                return true;
            }
        }
        return false;
    }
}
