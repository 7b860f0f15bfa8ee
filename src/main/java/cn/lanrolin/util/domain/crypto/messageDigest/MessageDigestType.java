/*
 * Lists the four hash algorithms callers can choose between, in declaration order.
 */
package cn.lanrolin.util.domain.crypto.messageDigest;

/**
 * 散列算法
 */
public enum MessageDigestType {
    MD5,
    SHA1,
    SHA256,
    SHA512
}
