package vn.wellaren.core.util

import android.util.Log

/**
 * The SDK's logger. Everything goes to logcat under one tag.
 */
object Ln {
    const val TAG = "Wellaren"

    /**
     * Logs a throwable as a warning.
     */
    fun w(throwable: Throwable?) {
        Log.w(TAG, throwable)
    }

    /**
     * Logs a throwable as an error, with its message.
     */
    fun ee(throwable: Throwable?) {
        Log.e(TAG, throwable?.message, throwable)
    }
}

/**
 * Logs a message as a warning.
 */
fun Ln.ww(message: String) {
    Log.w(Ln.TAG, message)
}
