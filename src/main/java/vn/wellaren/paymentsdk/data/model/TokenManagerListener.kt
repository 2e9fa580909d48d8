package vn.wellaren.paymentsdk.data.model

/**
 * Result of removing a saved auth token. A lambda gives the success callback; failures are
 * ignored unless onRemoveFailed is overridden.
 */
fun interface TokenManagerListener {
    fun onRemoveSuccess()

    fun onRemoveFailed(throwable: Throwable) {}
}
