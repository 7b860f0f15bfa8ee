package cn.lanrolin.util.module.crypto.cipher.rsa.domain;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * RSA加解密参数
 */
public class RSACipherOption {
    /**明文或Base64密文*/
    public String data;
    /**公钥,用于加密*/
    public PublicKey publicKey;
    /**私钥,用于解密*/
    public PrivateKey privateKey;
}
