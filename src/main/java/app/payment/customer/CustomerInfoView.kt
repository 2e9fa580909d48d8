/*
 * The presenter merges these four streams into actions and calls render with each resulting state.
 */
package app.payment.customer

import app.payment.CustomerInfo
import app.payment.customer.state.CustomerState
import io.reactivex.Observable
import mvp.BaseView

/**
 * The customer-info form's input streams and its render.
 */
interface CustomerInfoView : BaseView {
    /**
     * The presenter's filter drops a null item.
     */
    fun getInitialData(): Observable<CustomerInfo?>
    fun emailChanges(): Observable<String>
    fun phoneChanges(): Observable<String>
    fun clickNextEvents(): Observable<Unit>
    fun render(state: CustomerState)
}
