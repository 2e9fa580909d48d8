package security

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * A private SharedPreferences file of string values (TokenManager keeps the auth tokens in one per
 * merchant). It remembers the key written last. With isEncrypted the values are stored
 * AES-encrypted under a key derived from password; otherwise as given.
 */
class SecurePreferences(
    context: Context,
    private val password: String,
    sharedPrefFileName: String,
    private val isEncrypted: Boolean
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE)

    fun getValue(key: String): String? = preferences.getString(key, null)?.let { if (isEncrypted) decrypt(it) else it }

    fun putValue(key: String, value: String) {
        preferences.edit()
            .putString(key, if (isEncrypted) encrypt(value) else value)
            .putString(LAST_KEY, key)
            .apply()
    }

    /** The key of the last value written, or "" when none was written since the file was cleared. */
    fun getLastKey(): String = preferences.getString(LAST_KEY, "").orEmpty()

    fun edit(): SharedPreferences.Editor = preferences.edit()

    private fun secretKey(salt: ByteArray): SecretKeySpec {
        val spec = PBEKeySpec(password.toCharArray(), salt, 4096, 256)
        val bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded
        return SecretKeySpec(bytes, "AES")
    }

    // salt (16 bytes) + iv (12 bytes) + AES/GCM cipher text, in Base64
    private fun encrypt(value: String): String {
        val random = java.security.SecureRandom()
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(salt), GCMParameterSpec(128, iv))
        return Base64.encodeToString(salt + iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private fun decrypt(stored: String): String {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey(bytes.copyOfRange(0, 16)), GCMParameterSpec(128, bytes, 16, 12))
        return String(cipher.doFinal(bytes, 28, bytes.size - 28), Charsets.UTF_8)
    }

    private companion object {
        const val LAST_KEY = "secure-preferences-last-key"
    }
}
