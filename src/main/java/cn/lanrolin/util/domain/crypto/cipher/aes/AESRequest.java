package cn.lanrolin.util.domain.crypto.cipher.aes;

/**
 * AES操作请求
 */
public class AESRequest {
    /**请求类型:encrypt或decrypt*/
    public String type;

    /**密钥*/
    public String secretKeyHex;

    /**初始向量*/
    public String ivHex;

    /**待加|解密数据*/
    public String dataHex;

    /**模式*/
    public String mode;

    /***填充方式*/
    public String padding;
}
