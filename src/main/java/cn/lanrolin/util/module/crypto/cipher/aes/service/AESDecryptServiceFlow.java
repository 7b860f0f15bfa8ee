/*
 * Decrypts the option's data with AES after running the option check, which supplies the Cipher
 * and key through the flow context. When an IV is present it is wrapped as a GCM spec or a plain
 * IV spec depending on the mode, and the plaintext is stored as temporary data under "decrypted".
 */
package cn.lanrolin.util.module.crypto.cipher.aes.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.crypto.cipher.aes.domain.AESCipherOption;
import cn.lanrolin.util.module.crypto.cipher.aes.flow.CheckAESCipherOption;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESDecryptServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // This must run first, because the Cipher and SecretKeySpec read below only exist after
        // the check puts them into the context.
        flowContext.executeFlowList(new CheckAESCipherOption());
        AESCipherOption aesCipherOption = flowContext.checkInstanceData(AESCipherOption.class);
        Cipher cipher = flowContext.checkInstanceData(Cipher.class);
        SecretKeySpec secretKey = flowContext.checkInstanceData(SecretKeySpec.class);
        // This repeats the emptiness test on data that the check already applied.
        if (null == aesCipherOption.data || aesCipherOption.data.length == 0) {
            flowContext.broken("密文内容为空");
        }

        byte[] decrypted;
        // Without an IV the cipher is set up with the key alone, which is the path for ECB or for
        // the mode-less "AES" transformation.
        if (null == aesCipherOption.iv) {
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decrypted = cipher.doFinal(aesCipherOption.data);
        } else {
            // Only bytes 0 to 15 of iv are used; any longer tail accepted by the check is ignored.
            // GCM takes its IV with a 128-bit tag length.
            AlgorithmParameterSpec ivSpec = "GCM".equalsIgnoreCase(aesCipherOption.mode)
                    ? new GCMParameterSpec(128, aesCipherOption.iv, 0, 16)
                    : new IvParameterSpec(aesCipherOption.iv, 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            decrypted = cipher.doFinal(aesCipherOption.data);
        }
        // For GCM, doFinal above throws instead of returning bytes when the authentication tag
        // does not verify.
        flowContext.putTemporaryData("decrypted", decrypted);
    }

    @Override
    public String name() {
        return "AES解密服务流程";
    }
}
