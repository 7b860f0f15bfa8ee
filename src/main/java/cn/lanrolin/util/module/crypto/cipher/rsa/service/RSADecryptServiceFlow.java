/*
 * Reverses RSAEncryptServiceFlow: the Base64 text is decoded, decrypted with the private key and
 * read back as UTF-8. The two flows round-trip only when they are given a matching key pair.
 */
package cn.lanrolin.util.module.crypto.cipher.rsa.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.module.crypto.cipher.rsa.domain.RSACipherOption;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Decrypts the Base64 data with the private key and stores the UTF-8 text as "string".
 */
public class RSADecryptServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        RSACipherOption rsaCipherOption = flowContext.checkInstanceData(RSACipherOption.class);
        // Both checks run before any cryptographic work, so an empty text or a missing key fails
        // with the label given here.
        CheckInstance.newCheck()
                .notEmptyCheck(rsaCipherOption.data, "RSA算法密文")
                .notNullCheck(rsaCipherOption.privateKey, "RSA算法私钥");
        // The plain "RSA" transformation must match the one used for encryption, since the
        // provider's default padding decides the block layout.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, rsaCipherOption.privateKey);
        // The basic Base64 decoder rejects line breaks and other characters outside its alphabet
        // with IllegalArgumentException. A wrong key or altered text makes doFinal throw instead.
        byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(rsaCipherOption.data));
        flowContext.putTemporaryData("string", new String(decrypted, StandardCharsets.UTF_8));
    }

    @Override
    public String name() {
        return "RSA解密服务流程";
    }
}
