package wellaren.ui.select

import vn.wellaren.model.Order
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.SelectPaymentMethodItem

/**
 * What the select-method sheet shows. selectedIndex is the chosen method's row (-1 for none),
 * selectedItem the bank, saved card or app chosen inside it (Empty for none or for a method
 * without a list) and selectedItemIndex that item's index in the method's banks, paymentTokens or
 * supportedApps (-1 for none). previousIndex and previousItemIndex name the choice the last pick
 * replaced, so its check mark can be cleared (-1 when there is none).
 */
sealed class SelectState {
    abstract val paymentMethods: List<PaymentMethod>
    abstract val order: Order?
    abstract val selectedIndex: Int
    abstract val selectedItemIndex: Int
    abstract val selectedItem: SelectPaymentMethodItem
    abstract val previousIndex: Int
    abstract val previousItemIndex: Int

    /**
     * Before the methods arrive; the sheet shows nothing yet.
     */
    data object Initial : SelectState() {
        override val paymentMethods: List<PaymentMethod> = emptyList()
        override val order: Order? = null
        override val selectedIndex: Int = -1
        override val selectedItemIndex: Int = -1
        override val selectedItem: SelectPaymentMethodItem = SelectPaymentMethodItem.Empty.INSTANCE
        override val previousIndex: Int = -1
        override val previousItemIndex: Int = -1
    }

    /**
     * The method list is shown: at first with nothing chosen, later after "Change".
     */
    data class Selected(
        override val paymentMethods: List<PaymentMethod>,
        override val order: Order?,
        override val selectedIndex: Int = -1,
        override val selectedItemIndex: Int = -1,
        override val selectedItem: SelectPaymentMethodItem = SelectPaymentMethodItem.Empty.INSTANCE,
        override val previousIndex: Int = -1,
        override val previousItemIndex: Int = -1
    ) : SelectState()

    /**
     * A choice was made (a pick in the list, or "Done"): only its summary and Next are shown.
     */
    data class Changed(
        override val paymentMethods: List<PaymentMethod>,
        override val order: Order?,
        override val selectedIndex: Int,
        override val selectedItemIndex: Int,
        override val selectedItem: SelectPaymentMethodItem,
        override val previousIndex: Int = -1,
        override val previousItemIndex: Int = -1
    ) : SelectState()
}
