/*
 * Encrypts text with an RSA public key and puts the result into the context as Base64, the form
 * that RSADecryptServiceFlow reads back.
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
 * Encrypts the UTF-8 bytes of the data with the public key and stores the Base64 text as
 * "string".
 */
public class RSAEncryptServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        RSACipherOption rsaCipherOption = flowContext.checkInstanceData(RSACipherOption.class);
        // Only the text and the public key are required here; the private key may be absent.
        CheckInstance.newCheck()
                .notEmptyCheck(rsaCipherOption.data, "RSA算法明文")
                .notNullCheck(rsaCipherOption.publicKey, "RSA算法公钥");
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, rsaCipherOption.publicKey);
        // doFinal encrypts a single RSA block, so the UTF-8 bytes must fit into one block for the
        // key size. Longer text makes doFinal throw rather than being split, and multi-byte
        // characters count by their encoded bytes.
        byte[] encrypted = cipher.doFinal(rsaCipherOption.data.getBytes(StandardCharsets.UTF_8));
        // The basic encoder adds no line breaks, which the basic decoder in the decrypt flow
        // needs.
        flowContext.putTemporaryData("string", Base64.getEncoder().encodeToString(encrypted));
    }

    @Override
    public String name() {
        return "RSA加密服务流程";
    }
}
