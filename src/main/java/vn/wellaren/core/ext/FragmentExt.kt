package vn.wellaren.core.ext

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Replaces what the container shows with [fragment], tagged with its class name. With
 * [addToBackStack] a back press returns to the previous fragment.
 */
fun FragmentActivity.replaceFragment(fragment: Fragment, @IdRes containerId: Int, addToBackStack: Boolean) {
    val tag = fragment.javaClass.simpleName
    val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}

/**
 * Adds [fragment] on top of what the container shows, tagged with its class name. With
 * [addToBackStack] a back press removes it again.
 */
fun FragmentActivity.addFragment(fragment: Fragment, @IdRes containerId: Int, addToBackStack: Boolean) {
    val tag = fragment.javaClass.simpleName
    val transaction = supportFragmentManager.beginTransaction().add(containerId, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}
