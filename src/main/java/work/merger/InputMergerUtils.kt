package work.merger

import androidx.work.InputMerger
import androidx.work.Logger

val TAG = Logger.tagWithPrefix("InputMerger")

/**
 * Creates an instance of an [InputMerger] from a fully-qualified class name,
 * or returns null if it cannot be instantiated.
 */
fun createInputMerger(className: String): InputMerger? {
    // Any failure, whether the class is missing, has no no-arg constructor or isn't an
    // InputMerger, is logged and yields null.
    return try {
        val clazz = Class.forName(className)
        val constructor = clazz.getDeclaredConstructor()
        constructor.newInstance() as InputMerger
    } catch (exception: Exception) {
        Logger.get().error(TAG, "Trouble instantiating $className", exception)
        null
    }
}
