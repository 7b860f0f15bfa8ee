/*
 * Covers symmetric AES encryption, RSA key pairs and message digests, all through fluent builders
 * that end in encrypt, decrypt or a hex getter. AES round trips through CBC with PKCS5 padding and
 * through GCM. A hex-encoded request object must produce the same ciphertext as the builder does.
 * Missing inputs such as an IV, a private key or a digest algorithm must fail with fixed messages.
 * A file digest is checked against the JDK's own SHA-256.
 */
package cn.lanrolin.util.crypto;

import cn.lanrolin.util.domain.crypto.cipher.aes.AESCipher;
import cn.lanrolin.util.domain.crypto.cipher.aes.AESPaddingType;
import cn.lanrolin.util.domain.crypto.cipher.aes.AESRequest;
import cn.lanrolin.util.domain.crypto.cipher.aes.AESSecretKeyType;
import cn.lanrolin.util.domain.crypto.cipher.rsa.RSACipher;
import cn.lanrolin.util.domain.crypto.cipher.rsa.RSAKeyPairType;
import cn.lanrolin.util.domain.crypto.messageDigest.MessageDigest;
import cn.lanrolin.util.domain.crypto.messageDigest.MessageDigestType;
import cn.lanrolin.util.domain.format.FormatUtil;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CryptoTest {
    /**
     * Both strings are 16 ASCII characters, so each is 16 bytes. That is the AES-128 key size and
     * one AES block for the IV.
     */
    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void aesRoundTripAndHexRequest() {
        // The padding can be passed through the enum's padding value, as here, or as the plain
        // string used by the decrypt call below.
        byte[] encrypted = AESCipher.newCipher(KEY).mode("CBC").padding(AESPaddingType.PKCS5Padding.padding).iv(IV).data("hello 世界").encrypt();
        byte[] decrypted = AESCipher.newCipher(KEY).mode("CBC").padding("PKCS5Padding").iv(IV).data(encrypted).decrypt();
        assertEquals("hello 世界", new String(decrypted, StandardCharsets.UTF_8));

        // Given the same key, IV, mode, padding and plaintext bytes, all supplied as hex, the
        // request path must return the same bytes as the builder did. A fixed IV makes the CBC
        // output repeatable.
        AESRequest aesRequest = new AESRequest();
        aesRequest.type = "encrypt";
        aesRequest.secretKeyHex = FormatUtil.byteArrayToHex(KEY.getBytes(StandardCharsets.UTF_8));
        aesRequest.ivHex = FormatUtil.byteArrayToHex(IV.getBytes(StandardCharsets.UTF_8));
        aesRequest.dataHex = FormatUtil.byteArrayToHex("hello 世界".getBytes(StandardCharsets.UTF_8));
        aesRequest.mode = "CBC";
        aesRequest.padding = "PKCS5Padding";
        assertArrayEquals(encrypted, AESCipher.getByAESRequest(aesRequest));

        // The generated key comes back as Base64 text, and Key128 must decode to 16 bytes.
        assertEquals(16, Base64.getDecoder().decode(AESCipher.generateSecretKey(AESSecretKeyType.Key128)).length);
        // No padding is set for GCM, and decrypting with the same key and IV must restore the
        // plaintext.
        byte[] sealed = AESCipher.newCipher(KEY).mode("GCM").iv(IV).data("hello").encrypt();
        assertEquals("hello", new String(AESCipher.newCipher(KEY).mode("GCM").iv(IV).data(sealed).decrypt(), StandardCharsets.UTF_8));
        try {
            // CBC with no IV must fail with the IV-missing message, so the test expects no random
            // IV to be generated here.
            AESCipher.newCipher(KEY).mode("CBC").padding("PKCS5Padding").data("x").encrypt();
            fail();
        } catch (RuntimeException e) {
            assertEquals("AES算法初始向量不能为空", e.getMessage());
        }
        try {
            // The 5-byte key fails the key-length check. Only the message prefix is fixed, because
            // the text after it is not asserted.
            AESCipher.newCipher("short").data("x").encrypt();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("AES密钥长度的值不合法"));
        }
    }

    @Test
    public void rsaRoundTripNeedsThePrivateKey() {
        // RSA encrypt returns a String and decrypt returns the plaintext String, unlike AES, which
        // works in byte arrays.
        KeyPair keyPair = RSACipher.generateKeyPair(RSAKeyPairType.Key2048);
        String encrypted = RSACipher.newCipher().publicKey(keyPair.getPublic()).data("秘密 text").encrypt();
        assertEquals("秘密 text", RSACipher.newCipher().keyPair(keyPair).data(encrypted).decrypt());
        try {
            // With only the public key set, decrypt must throw IllegalArgumentException because it
            // needs the private key.
            RSACipher.newCipher().publicKey(keyPair.getPublic()).data(encrypted).decrypt();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("RSA算法私钥不能为空", e.getMessage());
        }
    }

    @Test
    public void messageDigestOfDataAndFile() throws Exception {
        // The digest is expected as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MessageDigest.newMessageDigest().messageDigestType(MessageDigestType.MD5).data("abc").getHexString());

        File file = File.createTempFile("digest", ".bin");
        file.deleteOnExit();
        // The (byte) cast wraps every 256, so the 3000 bytes cycle through every byte value.
        byte[] content = new byte[3000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        Files.write(file.toPath(), content);
        // The reference digest comes from the JDK. byteArrayToHex gives upper-case hex, so it is
        // lower-cased to match getFileHexString.
        byte[] expected = java.security.MessageDigest.getInstance("SHA-256").digest(content);
        String hex = MessageDigest.newMessageDigest().messageDigestType(MessageDigestType.SHA256).file(file).getFileHexString();
        assertEquals(FormatUtil.byteArrayToHex(expected).toLowerCase(), hex);
        try {
            // No algorithm is chosen, so this must fail with the algorithm-missing message.
            MessageDigest.newMessageDigest().data("abc").getHexString();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("散列算法不能为空", e.getMessage());
        }
    }
}
