/*
 * Holds the inputs for one AES encrypt or decrypt run, namely key, data, mode, padding and IV,
 * with padding defaulting to NoPadding.
 */
package cn.lanrolin.util.module.crypto.cipher.aes.domain;

public class AESCipherOption {
    /**
     * AES加密密钥
     * 密钥长度为128位、192位或256位时,分别对应AES-128、AES-192和AES-256
     * */
    public byte[] secretKey;
    /**明文或密文*/
    public byte[] data;
    /**加密模式*/
    public String mode;
    /**
     * 填充方式
     * 不进行填充:NoPadding
     * PKCS5Padding/PKCS7Padding:用于将原文填充到分组长度的整数倍
     * */
    public String padding = "NoPadding";
    /**加密偏移量*/
    public byte[] iv;
}
