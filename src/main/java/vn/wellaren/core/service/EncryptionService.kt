/*
 * Encrypts strings with AES/CBC under a key derived by PBKDF2 from the secret key and returns
 * Base64, and computes HMAC-SHA256 checksums keyed by bytes built from the secret key and merchant
 * id. The public encrypt delegates to the byte-level encrypt, which derives the key through
 * getEncryptedPassword and builds the cipher. Failures along that path are logged and end as an
 * empty string rather than an exception. checksum runs under a lock.
 */
package vn.wellaren.core.service

import android.util.Base64
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import vn.wellaren.core.util.Ln
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.withLock

class EncryptionService(merchantId: String, secretKey: String) {

    private val lock = ReentrantLock()
    /**
     * Built once in init from the secret key and merchant id joined with colons; used only as the
     * HMAC key in checksum.
     */
    private val wellarenKeyByteArray: ByteArray
    val merchantId: String
    val secretKey: String

    init {
        this.merchantId = merchantId
        this.secretKey = secretKey
        val key = "$secretKey:PLACEHOLDER:$merchantId"
        wellarenKeyByteArray = key.toByteArray(UTF8_CHARSET)
    }

    fun encrypt(content: String): String {
        var encryptedData = ""
        // A null result, meaning any failure in key derivation, cipher setup or doFinal, leaves
        // the empty string as the return value.
        if (encrypt(content.toByteArray(charset = Charsets.UTF_8)) != null) {
            encryptedData = Base64.encodeToString(
                encrypt(content.toByteArray(charset = Charsets.UTF_8)),
                Base64.DEFAULT
            )
        }

        return encryptedData
    }

    private fun encrypt(content: ByteArray): ByteArray? {
        // The Single emits an initialised cipher, map encrypts the content, and onErrorComplete
        // turns any error into an empty completion so blockingGet returns null. Work runs on a new
        // thread, but blockingGet blocks the caller until it finishes.
        return Single.create<Cipher> { emitter ->
            if (!emitter.isDisposed) {
                try {
                    // Generate a 256-bit key from the shared secret key
                    val key = getEncryptedPassword(secretKey, WELLAREN_SALT_VALUE.toByteArray(charset = Charsets.UTF_8))
                    // A 256-bit derivation gives a 32-byte AES-256 key; if derivation failed and
                    // returned an empty array, SecretKeySpec throws IllegalArgumentException,
                    // which is caught below.
                    val spec = SecretKeySpec(key, "AES")

                    val initVectorBytes = WELLAREN_INIT_VECTOR.toByteArray(charset = Charsets.UTF_8)
                    val iv = IvParameterSpec(initVectorBytes)

                    val cipher = Cipher.getInstance(AES_ALGORITHM)
                    cipher.init(Cipher.ENCRYPT_MODE, spec, iv)
                    emitter.onSuccess(cipher)
                } catch (exception: Exception) {
                    emitter.onError(exception)
                }
            }
        }
            .map { it.doFinal(content) }
            .doOnError { Ln.w(it) }
            .toMaybe()
            .onErrorComplete()
            .subscribeOn(Schedulers.newThread())
            .blockingGet()
    }

    /**
     * Need to derive the encryption key from the password
     * **/
    private fun getEncryptedPassword(password: String, salt: ByteArray): ByteArray {
        // Stays empty when the PBKDF2 algorithm is unavailable or the spec is rejected.
        var result = byteArrayOf()
        try {
            // Generate a 256-bit key
            val factory = SecretKeyFactory.getInstance(HASH_ALGORITHM)
            val passwordCharArray = password.toCharArray()
            // Key length is in bits: 256 bits with 4096 iterations yields 32 bytes.
            val spec = PBEKeySpec(passwordCharArray, salt, WELLAREN_PASSWORD_ITERATIONS, WELLAREN_KEY_SIZE)
            val tmp = factory.generateSecret(spec)
            result = tmp.encoded
        } catch (exception: NoSuchAlgorithmException) {
            Ln.w(exception)
        } catch (exception: InvalidKeySpecException) {
            Ln.w(exception)
        }

        return result
    }

    fun checksum(data: String): String {
        var result = ""
        // Each call creates and initialises its own Mac inside the lock, so concurrent checksums
        // run one at a time.
        lock.withLock {
            val keySpec = SecretKeySpec(wellarenKeyByteArray, HMAC_SHA)
            val mac = Mac.getInstance(HMAC_SHA)
            mac.init(keySpec)
            // NO_WRAP keeps the output on one line, unlike the DEFAULT flag in encrypt; a 32-byte
            // SHA-256 MAC becomes 44 Base64 characters.
            result = Base64.encodeToString(mac.doFinal(data.toByteArray(charset = UTF8_CHARSET)), Base64.NO_WRAP)
        }
        return result
    }

    companion object {
        private const val AES_ALGORITHM = "AES/CBC/PKCS5Padding"
        private const val HASH_ALGORITHM = "PBKDF2WithHmacSHA1"
        private const val WELLAREN_KEY_SIZE = 256
        private const val WELLAREN_PASSWORD_ITERATIONS = 4096
        private const val WELLAREN_SALT_VALUE = "SALT_PLACEHOLDER"
        private const val WELLAREN_INIT_VECTOR = "IV_PLACEHOLDER16" // AES/CBC needs a 16-byte initialization vector
        private const val HMAC_SHA = "HmacSHA256"
        private val UTF8_CHARSET = Charset.forName("UTF-8")
    }
}
