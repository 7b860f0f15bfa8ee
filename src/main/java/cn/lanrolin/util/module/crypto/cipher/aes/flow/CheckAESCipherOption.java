/*
 * Validates the AESCipherOption held in the flow context, then builds a Cipher and an AES key from
 * it and stores both in the context for the encrypt and decrypt flows, which run this check first.
 * The checks cover whether the key and data are present, the key length, the mode, the padding and
 * the IV length, and each failing check throws before any Cipher is made.
 */
package cn.lanrolin.util.module.crypto.cipher.aes.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.module.crypto.cipher.aes.domain.AESCipherOption;

import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CheckAESCipherOption implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        AESCipherOption aesCipherOption = flowContext.checkInstanceData(AESCipherOption.class);
        // Accepted key lengths are 16, 24 or 32 bytes, which is 128, 192 or 256 bits.
        CheckInstance.newCheck()
                .notEmptyCheck(aesCipherOption.secretKey,"AES算法加密密钥")
                .notEmptyCheck(aesCipherOption.data,"AES算法明文")
                .inValueCheck(aesCipherOption.secretKey.length,Arrays.asList(16,24,32),"AES密钥长度");
        // The mode is compared in upper case, so "cbc" passes, but it goes into the transformation
        // string below exactly as given.
        if(null!=aesCipherOption.mode){
            CheckInstance.newCheck()
                    .inValueCheck(aesCipherOption.mode.toUpperCase(Locale.ROOT), Arrays.asList("ECB","CBC","CFB","OFB","CTR","GCM"),"AES算法模式");
            // Every mode but ECB decrypts only with the IV it encrypted with, so the IV must be
            // given rather than made up by the provider and lost.
            if(!"ECB".equalsIgnoreCase(aesCipherOption.mode)){
                CheckInstance.newCheck().notNullCheck(aesCipherOption.iv,"AES算法初始向量");
            }
        }
        // Padding is compared case-sensitively, so "pkcs5padding" is rejected.
        if(null!=aesCipherOption.padding){
            CheckInstance.newCheck()
                    .inValueCheck(aesCipherOption.padding, Arrays.asList("NoPadding","PKCS5Padding","PKCS7Padding"),"AES算法填充方式");
        }
        // Any IV of 16 bytes or more is accepted, and the service flows use only its first 16
        // bytes.
        if(null!=aesCipherOption.iv){
            int length=aesCipherOption.iv.length;
            if(length<16){
                throw new IllegalArgumentException("AES算法初始向量长度必须大于等于16字节!当前向量长度:"+length);
            }
        }

        // With no mode, the bare "AES" transformation is requested and the provider's default mode
        // and padding apply; mode "CBC" with the default padding gives "AES/CBC/NoPadding".
        String instanceName=null==aesCipherOption.mode?"AES":"AES/"+aesCipherOption.mode+"/"+aesCipherOption.padding;
        Cipher cipher = Cipher.getInstance(instanceName);
        SecretKeySpec secretKey = new SecretKeySpec(aesCipherOption.secretKey, "AES");
        // Both are stored keyed by their class, which is how the service flows read them back with
        // checkInstanceData.
        flowContext.putTemporaryInstanceData(cipher,Cipher.class);
        flowContext.putTemporaryInstanceData(secretKey,SecretKeySpec.class);
    }

    @Override
    public String name() {
        return "检查AES算法选项";
    }
}
