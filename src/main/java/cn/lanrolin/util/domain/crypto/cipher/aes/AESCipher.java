/*
 * Performs AES encryption and decryption by filling an AESCipherOption, running an encrypt or
 * decrypt service flow and reading the byte result from the flow context. An instance is built
 * with newCipher, configured with chained setters for data, IV, mode and padding, then finished
 * with encrypt or decrypt. The static getByAESRequest runs the same flows from a hex-encoded
 * request without an instance, and static helpers produce random keys and IVs as Base64 strings.
 */
package cn.lanrolin.util.domain.crypto.cipher.aes;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.domain.format.FormatUtil;
import cn.lanrolin.util.module.crypto.cipher.aes.domain.AESCipherOption;
import cn.lanrolin.util.module.crypto.cipher.aes.service.AESDecryptServiceFlow;
import cn.lanrolin.util.module.crypto.cipher.aes.service.AESEncryptServiceFlow;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES加解密工具
 */
public class AESCipher {
    /**
     * Created in the constructor and handed to the flow builder as context data; newCipher and the
     * setters write into this same object afterwards.
     */
    private AESCipherOption aesCipherOption;

    private QuickFlow quickFlow;

    public AESCipher() {
        aesCipherOption = new AESCipherOption();
        quickFlow = QuickFlowBuilder
                .newInstance()
                .putContextInstanceData(aesCipherOption);
    }

    /**
     * 产生密钥
     * @param aesSecretKeyType 密钥类型
     */
    public static String generateSecretKey(AESSecretKeyType aesSecretKeyType) {
        // The enum carries the key size in bits; for example Key256 gives 256, which KeyGenerator
        // turns into a 32-byte key, encoded below as a 44-character Base64 string, while Key128
        // gives 16 bytes and 24 characters.
        int keyLength = aesSecretKeyType.n;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(keyLength);
            SecretKey secretKey = keyGenerator.generateKey();
            String secretKeyString = Base64.getEncoder().encodeToString(secretKey.getEncoded());
            return secretKeyString;
        } catch (Exception e) {
            // Checked exceptions from the JCA lookup are rethrown unchecked, so callers need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 产生初始向量
     */
    public static String generateRandomIV() {
        SecureRandom random = new SecureRandom();
        // 16 bytes matches the AES block size, and Base64 turns them into 24 characters.
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        String ivString = Base64.getEncoder().encodeToString(iv);
        return ivString;
    }

    /**
     * 通过AES请求获取数组
     */
    public static byte[] getByAESRequest(AESRequest aesRequest) {
        // The type is checked against the two supported values before any hex field is converted.
        CheckInstance.newCheck()
                .inValueCheck(aesRequest.type,Arrays.asList("encrypt","decrypt"),"类型");
        // A fresh option is built for each call, so this path shares no state with any AESCipher
        // instance; binary fields go through FormatUtil.hexToByteArray, while mode and padding
        // pass through as given.
        AESCipherOption aesCipherOption = new AESCipherOption();
        aesCipherOption.secretKey = FormatUtil.hexToByteArray(aesRequest.secretKeyHex);
        aesCipherOption.iv = FormatUtil.hexToByteArray(aesRequest.ivHex);
        aesCipherOption.mode = aesRequest.mode;
        aesCipherOption.padding = aesRequest.padding;
        aesCipherOption.data = FormatUtil.hexToByteArray(aesRequest.dataHex);
        switch (aesRequest.type){
            case "encrypt":{
                FlowContext flowContext = QuickFlowBuilder
                        .startFlow(new AESEncryptServiceFlow())
                        .putTemporaryInstanceData(aesCipherOption)
                        .execute();
                byte[] encrypted = flowContext.checkData("encrypted",byte[].class);
                return encrypted;
            }
            case "decrypt":{
                FlowContext flowContext = QuickFlowBuilder
                        .startFlow(new AESDecryptServiceFlow())
                        .putTemporaryInstanceData(aesCipherOption)
                        .execute();
                byte[] decrypted = flowContext.checkData("decrypted",byte[].class);
                return decrypted;
            }
            default:{
                throw new IllegalArgumentException("不支持的类型!类型名称:"+aesRequest.type);
            }
        }
    }

    /**
     * 创建AES加解密对象
     */
    public static AESCipher newCipher(byte[] secretKey) {
        AESCipher aesCipher = new AESCipher();
        aesCipher.aesCipherOption.secretKey = secretKey;
        return aesCipher;
    }

    /**
     * 创建AES加解密对象
     */
    public static AESCipher newCipher(String secretKey) {
        AESCipher aesCipher = new AESCipher();
        // The string's UTF-8 bytes are used directly as the key, with no Base64 or hex decoding,
        // so a 16-character ASCII string gives a 16-byte key.
        aesCipher.aesCipherOption.secretKey = secretKey.getBytes(StandardCharsets.UTF_8);
        return aesCipher;
    }

    /**
     * 目标数据
     */
    public AESCipher data(byte[] data) {
        this.aesCipherOption.data = data;
        return this;
    }

    /**
     * 目标数据
     */
    public AESCipher data(String data) {
        this.aesCipherOption.data = data.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * 初始向量
     */
    public AESCipher iv(byte[] iv) {
        aesCipherOption.iv = iv;
        return this;
    }

    /**
     * 初始向量
     */
    public AESCipher iv(String iv) {
        // Like the key, the IV string is taken as its UTF-8 bytes, so a 16-character ASCII string
        // gives the same 16-byte length that generateRandomIV produces before encoding.
        aesCipherOption.iv = iv.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /**
     * 模式名称
     */
    public AESCipher mode(String mode) {
        aesCipherOption.mode = mode;
        return this;
    }

    /**
     * 填充方式名称
     */
    public AESCipher padding(String padding) {
        aesCipherOption.padding = padding;
        return this;
    }

    /**
     * 加密
     * @return 加密结果
     */
    public byte[] encrypt() {
        // Each call starts a new flow from the builder made in the constructor, and the result is
        // read from the context under the key encrypted.
        FlowContext flowContext = quickFlow
                .startFlow(new AESEncryptServiceFlow())
                .execute();
        byte[] encrypted = flowContext.checkData("encrypted", byte[].class);
        return encrypted;
    }

    /**
     * 解密
     */
    public byte[] decrypt() {
        FlowContext flowContext = quickFlow
                .startFlow(new AESDecryptServiceFlow())
                .execute();
        byte[] decrypted = flowContext.checkData("decrypted", byte[].class);
        return decrypted;
    }
}
