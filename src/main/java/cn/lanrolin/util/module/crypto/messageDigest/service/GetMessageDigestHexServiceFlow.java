/*
 * Computes a hex digest of either a byte array or a file, chosen by the string under "type". The
 * check step validates the option for that type and puts a MessageDigest for the chosen algorithm
 * into the context, and the data or file step then reads it back. The data path hands the digest
 * to ByteToStringFlow, while the file path streams the file in 1024-byte chunks and builds the hex
 * string itself, storing it as temporary data under "string".
 */
package cn.lanrolin.util.module.crypto.messageDigest.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.module.crypto.common.flow.ByteToStringFlow;
import cn.lanrolin.util.module.crypto.messageDigest.domain.MessageDigestOption;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class GetMessageDigestHexServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String type = flowContext.checkData("type", String.class);
        checkMessageDigestOptionFlow(flowContext);
        // A type other than "data" or "file" passes the check and then does nothing here, so no
        // result is stored.
        switch (type){
            case "data":{
                data(flowContext);
            }break;
            case "file":{
                file(flowContext);
            }break;
            default:{}
        }
    }

    @Override
    public String name() {
        return "获取数据散列值服务流程";
    }

    private void checkMessageDigestOptionFlow(FlowContext flowContext) throws Exception {
        MessageDigestOption messageDigestOption = flowContext.checkInstanceData(MessageDigestOption.class);
        String type = flowContext.checkData("type", String.class);

        CheckInstance.newCheck().notNullCheck(messageDigestOption.messageDigestType, "散列算法");
        switch (type){
            case "data":{
                CheckInstance.newCheck()
                        .notEmptyCheck(messageDigestOption.data,"数据");
            }break;
            case "file":{
                CheckInstance.newCheck()
                        .notNullCheck(messageDigestOption.file,"文件");
            }break;
            default:{}
        }

        MessageDigest md = null;
        // Only MD5, SHA-1, SHA-256 and SHA-512 are mapped, and any other constant of the type
        // throws.
        switch (messageDigestOption.messageDigestType){
            case MD5:{
                md = MessageDigest.getInstance("MD5");
            }break;
            case SHA1:{
                md = MessageDigest.getInstance("SHA-1");
            }break;
            case SHA256:{
                md = MessageDigest.getInstance("SHA-256");
            }break;
            case SHA512:{
                md = MessageDigest.getInstance("SHA-512");
            }break;
            default:{
                throw new IllegalArgumentException("不支持的散列算法!算法名称:"+messageDigestOption.messageDigestType.name());
            }
        }
        // The digest is stored for the current flow by its class, which is where data and file
        // look it up.
        flowContext.putCurrentFlowInstanceData(md,MessageDigest.class);
    }

    private void data(FlowContext flowContext){
        MessageDigest messageDigest = flowContext.checkInstanceData(MessageDigest.class);
        MessageDigestOption messageDigestOption = flowContext.checkInstanceData(MessageDigestOption.class);
        byte[] digest = messageDigest.digest(messageDigestOption.data);
        // Hex conversion runs as a child flow with the digest under "bytes", so its output comes
        // back as that flow's return data rather than as temporary data like the file path.
        flowContext.startFlow(new ByteToStringFlow()).putCurrentCompositeFlowData("bytes", digest).execute();
    }

    private void file(FlowContext flowContext) throws Exception{
        MessageDigest messageDigest = flowContext.checkInstanceData(MessageDigest.class);
        MessageDigestOption messageDigestOption = flowContext.checkInstanceData(MessageDigestOption.class);
        try (FileInputStream fis = new FileInputStream(messageDigestOption.file)) {
            byte[] byteArray = new byte[1024];
            int bytesCount;
            // The read call returns -1 at end of file, and only the bytesCount bytes just read are
            // fed in, so a short last chunk adds no leftover bytes from the previous read.
            while ((bytesCount = fis.read(byteArray)) != -1) {
                messageDigest.update(byteArray, 0, bytesCount);
            }
        }
        byte[] bytes = messageDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Adding 0x100 forces three hex digits and substring drops the leading 1, which pads
            // each byte to two digits; byte 0x0a gives 0x10a, then "10a", then "0a".
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        flowContext.putTemporaryData("string", sb.toString());
    }
}
