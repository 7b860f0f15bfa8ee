/*
 * Wraps RSA encryption and decryption behind a chained builder that collects input text and keys
 * into one RSACipherOption. The constructor registers that option once as context instance data on
 * a QuickFlow engine. After that, each setter only writes a field on the same object, and
 * RSAEncryptServiceFlow or RSADecryptServiceFlow reads those fields when encrypt or decrypt runs.
 * Set data and the needed key before calling encrypt or decrypt. The result text is read back from
 * the flow context under the key "string".
 */
package cn.lanrolin.util.domain.crypto.cipher.rsa;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.crypto.cipher.rsa.domain.RSACipherOption;
import cn.lanrolin.util.module.crypto.cipher.rsa.service.RSADecryptServiceFlow;
import cn.lanrolin.util.module.crypto.cipher.rsa.service.RSAEncryptServiceFlow;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

public class RSACipher {
    private RSACipherOption rsaCipherOption;
    private QuickFlow quickFlow;

    /**
     * The key length in bits comes from the enum's n, for example 2048 for Key2048. Any exception
     * from the JCA provider, such as a missing RSA algorithm or an unsupported size, is rethrown
     * as an unchecked RuntimeException.
     */
    public static KeyPair generateKeyPair(RSAKeyPairType rsaKeyPairType) {
        int keyLength = rsaKeyPairType.n;
        try {
            // KeyPairGenerator类用于生成公钥和私钥对，基于RSA算法生成对象
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // 初始化密钥对生成器
            keyPairGenerator.initialize(keyLength);
            // 生成一个密钥对，保存在keyPair中
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            return keyPair;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public RSACipher() {
        rsaCipherOption = new RSACipherOption();
        // The option is registered here, before any setter runs, so that every later setter call
        // reaches the flows through this same object.
        quickFlow = QuickFlowBuilder.newInstance().putContextInstanceData(rsaCipherOption);
    }

    public static RSACipher newCipher() {
        return new RSACipher();
    }

    public RSACipher data(String data) {
        rsaCipherOption.data = data;
        return this;
    }

    /**
     * Fills both keys from one pair and overwrites any key set earlier through publicKey or
     * privateKey.
     */
    public RSACipher keyPair(KeyPair keyPair) {
        rsaCipherOption.publicKey = keyPair.getPublic();
        rsaCipherOption.privateKey = keyPair.getPrivate();
        return this;
    }

    public RSACipher publicKey(PublicKey publicKey) {
        rsaCipherOption.publicKey = publicKey;
        return this;
    }

    public RSACipher privateKey(PrivateKey privateKey) {
        rsaCipherOption.privateKey = privateKey;
        return this;
    }

    /**
     * 加密
     */
    public String encrypt() {
        // A new RSAEncryptServiceFlow is created on each call, and its output is taken from the
        // returned context under "string".
        FlowContext flowContext = quickFlow.startFlow(new RSAEncryptServiceFlow()).execute();
        String encryptText = flowContext.getData("string", String.class);
        return encryptText;
    }

    /**
     * 解密
     */
    public String decrypt() {
        FlowContext flowContext = quickFlow.startFlow(new RSADecryptServiceFlow()).execute();
        String plainText = flowContext.checkData("string", String.class);
        return plainText;
    }
}
