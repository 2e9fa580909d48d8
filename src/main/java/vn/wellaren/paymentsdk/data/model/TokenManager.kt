/*
 * Keeps one auth token per user of a merchant in a SecurePreferences store named after merchantId,
 * under keys of the form merchantId_userId. The store's password is an AES key generated once and
 * kept Base64-encoded in a separate private SharedPreferences file. Removing a token, or finding a
 * stale one under another key, clears the store and asks PaymentRepository to revoke it, with
 * results observed on the main thread and subscriptions held in the shared CompositeDisposable.
 */
package vn.wellaren.paymentsdk.data.model

import android.content.Context
import android.util.Base64
import vn.wellaren.paymentsdk.R.string as StringRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import payment2.PaymentRepository
import security.SecurePreferences
import javax.crypto.KeyGenerator
import vn.wellaren.core.ext.addTo
import vn.wellaren.core.util.Ln
import vn.wellaren.model.WellarenException

class TokenManager(
    private val context: Context,
    private val merchantId: String,
    private val coreInteractor: PaymentRepository,
    private val disposable: CompositeDisposable,
) {
    private val preferenceName = "vn.wellaren.paymentsdk_uuid"
    private val prefUUID = "wellaren-uuid"
    private val preference by lazy {
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    }
    private val securePreferences by lazy {
        SecurePreferences(
            context = context,
            password = getRandomKey(),
            sharedPrefFileName = merchantId,
            isEncrypted = false
        )
    }

    /**
     * Makes a new 256-bit AES key and stores its Base64 text under prefUUID, replacing any earlier
     * key; DEFAULT flags turn the 32 key bytes into 44 characters plus a trailing newline.
     */
    private fun getKeyGenerator(): String {
        val kgen = KeyGenerator.getInstance("AES")
        kgen.init(256) // bits
        val aesKey = kgen.generateKey()
        val aesKeyEncoded = Base64.encodeToString(aesKey.encoded, Base64.DEFAULT)
        preference.edit().putString(prefUUID, aesKeyEncoded).apply()
        return aesKeyEncoded
    }

    /**
     * Returns the stored key, or generates and saves one when the entry is absent or empty.
     */
    private fun getRandomKey(): String {
        return (preference.getString(prefUUID, "") ?: "")
            .ifEmpty {
                getKeyGenerator()
            }
    }

    /**
     * Listener callbacks run on the main thread; on failure the listener gets the error before it
     * is logged.
     */
    private fun removeAuthToken(
        userId: String,
        authToken: String,
        listener: TokenManagerListener? = null,
    ) {
        coreInteractor.removeAuthToken(userId, authToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    listener?.onRemoveSuccess()
                },
                {
                    listener?.onRemoveFailed(it)
                    Ln.ee(it)
                }
            )
            .addTo(disposable)
    }

    /**
     * Returns this user's stored token even after the cleanup below, so the result may still be
     * null or empty; with merchantId M1, a leftover key M1_u7 is revoked for user u7.
     */
    fun loadToken(userId: String): String? {
        val authToken = securePreferences.getValue("${merchantId}_$userId")
        if (authToken.isNullOrEmpty()) {
            // A token left under another key is wiped locally and revoked on the server
            val lastKey = securePreferences.getLastKey()
            if (lastKey.isNotEmpty()) {
                val lastAuthToken = securePreferences.getValue(lastKey) ?: ""
                securePreferences.edit().clear().apply()
                removeAuthToken(lastKey.removePrefix("${merchantId}_"), lastAuthToken)
            }
        }
        return authToken
    }

    fun removeToken(userId: String, listener: TokenManagerListener) {
        val authToken = securePreferences.getValue("${merchantId}_$userId")
        // apply returns the non-null token, so the run branch runs only when no value is stored;
        // an empty string still counts as stored.
        authToken?.apply {
            securePreferences.edit().clear().apply()
            removeAuthToken(userId, this, listener)
        }
            ?: kotlin.run {
                listener.onRemoveFailed(
                    WellarenException(context.getString(StringRes.text_token_local_not_exist))
                )
            }
    }

    fun saveToken(userId: String, authToken: String) {
        // Empty tokens are ignored, leaving any stored token unchanged.
        if (authToken.isNotEmpty()) {
            securePreferences.putValue("${merchantId}_$userId", authToken)
        }
    }
}
