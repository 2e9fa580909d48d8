package vn.wellaren.core.preference

import android.annotation.SuppressLint
import android.content.SharedPreferences

// commits synchronously when commitImmediately is set, otherwise applies asynchronously
@SuppressLint("ApplySharedPref")
internal inline fun SharedPreferences.save(
    commitImmediately: Boolean = false,
    action: (SharedPreferences.Editor) -> Unit
) {
    val editor = edit()
    action(editor)
    if (commitImmediately) editor.commit() else editor.apply()
}
