/*
 * Lists the AES key sizes, where n holds the bit length given to KeyGenerator.init.
 */
package cn.lanrolin.util.domain.crypto.cipher.aes;

public enum AESSecretKeyType {
    /**128位*/
    Key128(128),
    /**192位*/
    Key192(192),
    /**256位*/
    Key256(256);

    /**密钥长度(位)*/
    public int n;

    AESSecretKeyType(int n){
        this.n = n;
    }
}
