/*
 * Builds a coroutine dispatcher for the main thread over an asynchronous Handler, created by
 * reflection according to the API level. Messages from an async Handler are not held back by the
 * looper's synchronization barriers. Any failure while building it leaves mainHandler null.
 */
package app.ui.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {

    /**
     * runCatching turns any exception from reflection or dispatcher creation into null, so every
     * caller has to handle a null dispatcher.
     */
    val mainHandler: HandlerDispatcher? = run {
        runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            // From API 28, the static createAsync factory is called reflectively; invoke gets null
            // as its target because the method is static.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                // Below API 28, the three-argument constructor is called with async set to true.
                // If it is missing, the fallback is a plain Handler that is not async; other
                // reflection errors are not caught here.
                try {
                    val constructor = Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
