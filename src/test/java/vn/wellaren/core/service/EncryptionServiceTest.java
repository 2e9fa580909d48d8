/*
 * Verifies EncryptionService.encrypt by opening its output independently with the JDK. The key is
 * derived with PBKDF2 from the same secret, and the Base64 text is decrypted with AES/CBC under a
 * fixed IV. The result must be the original text.
 */
package vn.wellaren.core.service;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * encrypt() gives AES/CBC of the text under the key PBKDF2(secret key), so the server, which
 * holds the same secret, reads the text back.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionServiceTest {
    @Test
    public void encryptedTextOpensWithTheSharedSecret() throws Exception {
        String cardNumber = "9704 0000 0000 0018";
        String encrypted = new EncryptionService("merchant-7", "s3cret").encrypt(cardNumber);

        // 4096 iterations and a 256-bit length give a 32-byte key, so AES runs as AES-256. Any
        // other salt, count or length yields a different key, and decryption fails on padding or
        // returns other bytes.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("s3cret".toCharArray(),
                        "SALT_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 4096, 256))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // CBC needs a 16-byte IV, one AES block. The IV string has 16 single-byte characters, so
        // its UTF-8 bytes fill it exactly.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec("IV_PLACEHOLDER16".getBytes(StandardCharsets.UTF_8)));
        // Base64.DEFAULT decoding also accepts line breaks in the input. doFinal then strips the
        // PKCS5 padding before the bytes are read as UTF-8.
        String decrypted = new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);

        assertEquals(cardNumber, decrypted);
    }
}
