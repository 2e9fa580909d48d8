package vn.wellaren.paymentsdk.base

import androidx.appcompat.app.AppCompatActivity
import payment2.ServiceLocator
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.WellarenPaymentSDK

/**
 * Base of the SDK's activities. It holds the back actions that the screens on top install, and the
 * services the activities' view models are built on. Each subclass decides in onBackPressed when
 * these actions run.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * The SDK's services. Read through the SDK instance, so it throws before initialize.
     */
    val host: ServiceLocator
        get() = WellarenPaymentSDK.coreComponent

    /**
     * Built on first use, so the activity exists by then.
     */
    val progressService: Lazy<ProgressService> = lazy { ProgressService(this) }

    /**
     * What back does while the activity is locked, or while a transfer screen wants back for
     * itself.
     */
    var backHandler: (() -> Unit)? = null

    /**
     * The back action of the screen on top, such as a result screen that finishes the SDK with its
     * result. Java screens set the field itself.
     */
    @JvmField
    var onBackPressedAction: (() -> Unit)? = null

    /**
     * The host activity runs the screen's back action under this name before it pops the back
     * stack. The method list's action answers only while the list is on top, at the back-stack
     * depth it was installed at; over it (the card form, the checkout, the bank page) back pops.
     */
    val fragmentBackHandler: (() -> Unit)?
        get() = onBackPressedAction.takeUnless {
            it === listBackAction && supportFragmentManager.backStackEntryCount != listBackDepth
        }

    private var listBackAction: (() -> Unit)? = null
    private var listBackDepth = 0

    /**
     * The method list installs its back action under this name.
     */
    var onBackPressed: (() -> Unit)?
        get() = onBackPressedAction
        set(value) {
            onBackPressedAction = value
            listBackAction = value
            listBackDepth = supportFragmentManager.backStackEntryCount
        }
}
