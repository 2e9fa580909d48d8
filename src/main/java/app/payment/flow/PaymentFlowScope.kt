package app.payment.flow

import app.payment.PaymentDetails
import flow2.PaymentConfirmAction
import io.reactivex.Single
import vn.wellaren.core.service.EncryptionService
import vn.wellaren.core.service.ProgressService
import vn.wellaren.paymentsdk.data.model.BankFee

/**
 * What a step of the checkout flow (CvvPaymentStep) runs on: the CVV encryption, the progress
 * dialog and the follow-up enroll.
 */
internal interface PaymentFlowScope {
    val encryptionService: EncryptionService

    val loadingView: ProgressService

    /**
     * Enrolls again for the details and fee. installment is the server code of the step that asked
     * for it; the optional values are the entered code and the bank page's data.
     */
    fun confirmPayment(
        installment: Int?,
        details: PaymentDetails,
        bankCode: String? = null,
        bankFee: BankFee,
        cvvToken: String? = null,
        secureToken: String? = null
    ): Single<PaymentConfirmAction>
}
