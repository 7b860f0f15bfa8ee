/*
 * Maps each padding choice to its name string, held in a public non-final field.
 */
package cn.lanrolin.util.domain.crypto.cipher.aes;

public enum AESPaddingType{
    NoPadding("NoPadding"),
    PKCS5Padding("PKCS5Padding"),
    PKCS7Padding("PKCS7Padding");

    public String padding;

    AESPaddingType(String padding){
        this.padding = padding;
    }
}
