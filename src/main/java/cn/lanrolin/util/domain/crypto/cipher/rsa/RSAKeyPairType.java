/*
 * Lists the RSA key lengths in bits that generateKeyPair can be asked for, with each length held
 * in n.
 */
package cn.lanrolin.util.domain.crypto.cipher.rsa;

public enum RSAKeyPairType {
    Key1024(1024),
    Key2048(2048),
    Key3072(3072),
    Key4096(4096),
    Key8192(8192);

    public int n;

    RSAKeyPairType(int n) {
        this.n = n;
    }
}
