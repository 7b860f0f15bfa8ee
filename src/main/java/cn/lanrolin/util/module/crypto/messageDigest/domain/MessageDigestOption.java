/*
 * Carries the hash algorithm together with either an in-memory byte array or a file to be hashed.
 */
package cn.lanrolin.util.module.crypto.messageDigest.domain;

import cn.lanrolin.util.domain.crypto.messageDigest.MessageDigestType;

import java.io.File;

public class MessageDigestOption {
    /**散列算法*/
    public MessageDigestType messageDigestType;
    /**字节数组*/
    public byte[] data;
    /**文件*/
    public File file;
}
