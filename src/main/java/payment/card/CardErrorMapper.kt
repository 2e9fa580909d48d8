/*
 * Turns payment server responses into RxJava Singles for the card payment flow. A success emits
 * the PaymentResponse with the server message copied onto it, and every failure becomes a
 * Single.error with a typed exception. When the response data allows a retry, the numeric code
 * picks the exception, and the limit codes build a localized warning through the three helpers at
 * the end. When there is no data or no retry, a MustFinishException wraps a ResponseObject built
 * from whatever the response held. The cardInfo given at construction decides what several codes
 * produce.
 */
package payment.card

import android.content.res.Resources
import android.text.TextUtils
import app.payment.ui.CardHelper
import vn.wellaren.paymentsdk.R.plurals as QuantityStringRes
import vn.wellaren.paymentsdk.R.string as StringRes
import io.reactivex.Single
import vn.wellaren.core.util.CurrencyUtils
import vn.wellaren.core.util.UiUtils
import vn.wellaren.model.CommonException
import vn.wellaren.model.WellarenResponse
import vn.wellaren.paymentsdk.data.exception.BankOtpInvalidException
import vn.wellaren.paymentsdk.data.exception.MustFinishException
import vn.wellaren.paymentsdk.data.exception.OtpRequiredException
import vn.wellaren.paymentsdk.data.exception.PaymentAmountGreaterMaxException
import vn.wellaren.paymentsdk.data.exception.PaymentAmountUnderMinException
import vn.wellaren.paymentsdk.data.exception.PaymentCardNotRegisteredException
import vn.wellaren.paymentsdk.data.exception.PaymentCardOutOfLimitAppException
import vn.wellaren.paymentsdk.data.exception.PaymentCardOutOfLimitException
import vn.wellaren.paymentsdk.data.exception.PaymentCardTranstypeOutOfLimitException
import vn.wellaren.paymentsdk.data.exception.PaymentDepositMoneyGreaterMaxPerDayException
import vn.wellaren.paymentsdk.data.exception.PaymentDepositTimesGreaterMaxPerDayException
import vn.wellaren.paymentsdk.data.exception.PaymentDeviceOutOfLimitAppException
import vn.wellaren.paymentsdk.data.exception.PaymentDeviceOutOfLimitException
import vn.wellaren.paymentsdk.data.exception.PaymentDeviceTranstypeOutOfLimitException
import vn.wellaren.paymentsdk.data.exception.PaymentExpiredTokenException
import vn.wellaren.paymentsdk.data.exception.PaymentInstallmentPeriodNotSupported
import vn.wellaren.paymentsdk.data.exception.PaymentInvalidAccountException
import vn.wellaren.paymentsdk.data.exception.PaymentInvalidCardExpirationDateException
import vn.wellaren.paymentsdk.data.exception.PaymentInvalidCardInfoException
import vn.wellaren.paymentsdk.data.exception.PaymentInvalidCardIssuanceDateException
import vn.wellaren.paymentsdk.data.exception.PaymentInvalidCardNameException
import vn.wellaren.paymentsdk.data.exception.PaymentInvalidCardNumberException
import vn.wellaren.paymentsdk.data.exception.PaymentLimitedPaymentException
import vn.wellaren.paymentsdk.data.exception.PaymentLockedAccountException
import vn.wellaren.paymentsdk.data.exception.PaymentLockedCardException
import vn.wellaren.paymentsdk.data.exception.PaymentMoneyNotEnoughException
import vn.wellaren.paymentsdk.data.exception.PaymentTokenCVVRequiredException
import vn.wellaren.paymentsdk.data.exception.PaymentWalletLockedException
import vn.wellaren.paymentsdk.data.exception.PaymentWalletLockedForeverException
import vn.wellaren.paymentsdk.data.exception.PaymentWalletNotActivatedException
import vn.wellaren.paymentsdk.data.exception.WebViewCollectDataRequiredException
import vn.wellaren.paymentsdk.data.exception.WebViewOpenFormException
import vn.wellaren.paymentsdk.data.exception.WebViewOpenUrlException
import vn.wellaren.paymentsdk.data.exception.WebViewOtpByPostFormException
import vn.wellaren.paymentsdk.data.exception.WebViewPostFormByAccessTokenException
import vn.wellaren.paymentsdk.data.model.CardInfo
import vn.wellaren.paymentsdk.data.model.PaymentResponse
import vn.wellaren.paymentsdk.data.model.ResponseData
import vn.wellaren.paymentsdk.data.model.ResponseObject

/**
 * Holds the Resources used for localized warning text and an optional CardInfo. Codes that need
 * card fields fall back to a plain CommonException when cardInfo is null.
 */
class CardErrorMapper(
    val resources: Resources,
    val cardInfo: CardInfo?
) : ResponseMapper() {

    /**
     * Emits the response data itself rather than a new object, so callers get the same
     * PaymentResponse with paymentMessage filled in from the envelope message.
     */
    override fun mapSuccess(response: WellarenResponse<*>): Single<*> {
        // The safe-call on the next line skips the message copy when data is null.
        val responseData = response.data as PaymentResponse?
        responseData?.paymentMessage = response.message
        return Single.just<Any>(responseData)
    }

    /**
     * Every path here returns Single.error, so a subscriber always sees onError, never onSuccess.
     * The exception type tells callers which of the retry-style exceptions or MustFinishException
     * they got.
     */
    override fun mapError(response: WellarenResponse<*>): Single<Any> {
        val responseCode = response.code
        // A null result, or canRetry false, sends control to the MustFinishException branch below.
        // Inside the retry branch, paymentResponse is smart-cast to non-null, which lets the
        // helpers take it directly.
        val paymentResponse = response.data as PaymentResponse?
        if (paymentResponse != null && paymentResponse.canRetry) {
            // Retryable failures are mapped from the server code to a specific exception
            when (responseCode) {
                // Codes that carry no extra data map to the exception's shared INSTANCE, so no
                // per-response state reaches the caller.
                10241 -> return Single.error(PaymentInvalidCardInfoException.INSTANCE)
                // The WebView exceptions (9027, 9028, 9033, 9036, 9035) wrap the PaymentResponse,
                // so the handler can read the response fields it needs from the exception.
                9027 -> return Single.error(
                    WebViewOpenUrlException(response.data as PaymentResponse)
                )
                9028 -> return Single.error(
                    WebViewOpenFormException(response.data as PaymentResponse)
                )
                9033 -> return Single.error(
                    WebViewOtpByPostFormException(response.data as PaymentResponse)
                )
                9036 -> return Single.error(
                    WebViewPostFormByAccessTokenException(response.data as PaymentResponse)
                )
                9035 -> return Single.error(
                    WebViewCollectDataRequiredException(response.data as PaymentResponse)
                )
                10236 -> return Single.error(BankOtpInvalidException.INSTANCE)
                10240 -> return Single.error(PaymentMoneyNotEnoughException.INSTANCE)
                10216 -> return Single.error(PaymentInvalidCardNumberException.INSTANCE)
                10217 -> return Single.error(PaymentInvalidCardNameException.INSTANCE)
                // 9039 and 9038 also pass the full PaymentResponse into the exception rather than
                // a shared INSTANCE.
                9039 -> return Single.error(
                    PaymentTokenCVVRequiredException(
                        response.data as PaymentResponse
                    )
                )
                10207 -> return Single.error(PaymentAmountUnderMinException.INSTANCE)
                10208 -> return Single.error(PaymentAmountGreaterMaxException.INSTANCE)
                9038 -> return Single.error(
                    PaymentInstallmentPeriodNotSupported(
                        response.data as PaymentResponse
                    )
                )
                // Passes the already-cast paymentResponse, which is the same object the other
                // wrapping codes re-cast from response.data.
                9019 -> return Single.error(
                    OtpRequiredException(
                        paymentResponse
                    )
                )
                // For 10218 the card's own fields choose the exception. The issuance date is
                // checked first, so a card missing both dates reports the issuance date. If both
                // are present, or no cardInfo was given, the server message is passed on as a
                // CommonException.
                10218 -> {
                    if (cardInfo == null) {
                        return Single.error(
                            CommonException(
                                responseCode,
                                response.message ?: ""
                            )
                        )
                    } else if (TextUtils.isEmpty(cardInfo.issuanceDate)) {
                        // TextUtils.isEmpty treats both null and "" as missing.
                        return Single.error(PaymentInvalidCardIssuanceDateException.INSTANCE)
                    } else if (TextUtils.isEmpty(cardInfo.expirationDate)) {
                        return Single.error(PaymentInvalidCardExpirationDateException.INSTANCE)
                    } else {
                        return Single.error(
                            CommonException(
                                responseCode,
                                response.message ?: ""
                            )
                        )
                    }
                }
                // Account, wallet, card-state and daily-deposit codes up to 10210 all map
                // one-to-one onto shared INSTANCE exceptions.
                10219 -> return Single.error(PaymentInvalidAccountException.INSTANCE)
                10211 -> return Single.error(PaymentWalletNotActivatedException.INSTANCE)
                10212 -> return Single.error(PaymentWalletLockedException.INSTANCE)
                10213 -> return Single.error(PaymentWalletLockedForeverException.INSTANCE)
                10220 -> return Single.error(PaymentLockedAccountException.INSTANCE)
                10233 -> return Single.error(PaymentLockedCardException.INSTANCE)
                10234 -> return Single.error(PaymentCardNotRegisteredException.INSTANCE)
                10235 -> return Single.error(
                    PaymentLimitedPaymentException.INSTANCE
                )
                10209 -> return Single.error(
                    PaymentDepositTimesGreaterMaxPerDayException.INSTANCE
                )
                10210 -> return Single.error(
                    PaymentDepositMoneyGreaterMaxPerDayException.INSTANCE
                )
                // The card limit codes (10246, 10247, 10249) put the card number into the message,
                // so they need cardInfo. Without it they fall back to CommonException with the
                // server code and message.
                10246 -> {
                    if (cardInfo == null) {
                        return Single.error(
                            CommonException(
                                responseCode,
                                response.message ?: ""
                            )
                        )
                    } else {
                        // The format arguments are card number, limit text, then time limit, in
                        // that order. For example, a card limit of 3 transactions per period gives
                        // the plural text for 3, followed by the formatted days from timeLimit.
                        return Single.error(
                            PaymentCardOutOfLimitException(
                                resources.getString(
                                    StringRes.pys_warning_payment_card_out_of_limit,
                                    maskCardNumber(cardInfo),
                                    formatLimitText(resources, paymentResponse),
                                    formatTimeLimit(resources, paymentResponse)
                                )
                            )
                        )
                    }
                }
                10247 -> {
                    if (cardInfo == null) {
                        return Single.error(
                            CommonException(
                                responseCode,
                                response.message ?: ""
                            )
                        )
                    } else {
                        return Single.error(
                            PaymentCardOutOfLimitAppException(
                                resources.getString(
                                    StringRes.pys_warning_payment_card_out_of_limit_app,
                                    maskCardNumber(cardInfo),
                                    formatLimitText(resources, paymentResponse),
                                    formatTimeLimit(resources, paymentResponse)
                                )
                            )
                        )
                    }
                }
                // The device limit codes (10245, 10248, 10250) have no card number argument. They
                // only take the limit text and the time limit, so they don't depend on cardInfo.
                10245 -> return Single.error(
                    PaymentDeviceOutOfLimitException(
                        resources.getString(
                            StringRes.pys_warning_payment_device_out_of_limit,
                            formatLimitText(resources, paymentResponse),
                            formatTimeLimit(resources, paymentResponse)
                        )
                    )
                )
                10248 -> return Single.error(
                    PaymentDeviceOutOfLimitAppException(
                        resources.getString(
                            StringRes.pys_warning_payment_device_out_of_limit_app,
                            formatLimitText(resources, paymentResponse),
                            formatTimeLimit(resources, paymentResponse)
                        )
                    )
                )
                // Same shape as 10246 and 10247, but it uses the transtype string resource and
                // exception.
                10249 -> {
                    if (cardInfo == null) {
                        return Single.error(
                            CommonException(
                                responseCode,
                                response.message ?: ""
                            )
                        )
                    } else {
                        return Single.error(
                            PaymentCardTranstypeOutOfLimitException(
                                resources.getString(
                                    StringRes.pys_warning_payment_card_transtype_out_of_limit,
                                    maskCardNumber(cardInfo),
                                    formatLimitText(resources, paymentResponse),
                                    formatTimeLimit(resources, paymentResponse)
                                )
                            )
                        )
                    }
                }
                // The device counterpart of 10249, with the same two arguments as 10245.
                10250 -> return Single.error(
                    PaymentDeviceTranstypeOutOfLimitException(
                        resources.getString(
                            StringRes.pys_warning_payment_device_transtype_out_of_limit,
                            formatLimitText(resources, paymentResponse),
                            formatTimeLimit(resources, paymentResponse)
                        )
                    )
                )
                // Any code not listed, including ones handled only in the non-retry path, falls to
                // the else branch. That branch gives a CommonException with the server message, or
                // "" when the message is null.
                10227 -> return Single.error(PaymentExpiredTokenException.INSTANCE)
                else -> return Single.error(
                    CommonException(
                        responseCode,
                        response.message ?: ""
                    )
                )
            }
        } else {
            // Not retryable: finish the payment flow with whatever data the response carried
            val token = paymentResponse?.tokenizationInfo?.authToken
            // Missing fields become null, and missing fee or amount become 0.0. So a null
            // paymentResponse still yields a ResponseObject carrying only the code and message.
            val resObj = ResponseObject(
                responseCode,
                ResponseData.create(
                    token,
                    null,
                    paymentResponse?.customerEmail,
                    paymentResponse?.orderId,
                    paymentResponse?.orderXML,
                    null,
                    paymentResponse?.paymentFee ?: 0.0,
                    paymentResponse?.totalAmount ?: 0.0
                ),
                response.message
            )
            // groupType defaults to 1 when there is no response data or the field is null.
            val groupType = paymentResponse?.groupType ?: 1
            // The response code is passed both to MustFinishException and inside resObj.
            return Single.error(MustFinishException(responseCode, groupType, resObj))
        }
    }

    /**
     * Delegates to UiUtils.formatDays with the response's timeLimit.
     */
    fun formatTimeLimit(resources: Resources, response: PaymentResponse): String {
        return UiUtils.formatDays(resources, response.timeLimit)
    }

    /**
     * A null cardInfo or null cardNumber becomes "", which is then passed through
     * CardHelper.normalizeCardNumber.
     */
    fun maskCardNumber(cardInfo: CardInfo?): String {
        val cardNumber = cardInfo?.cardNumber
        return CardHelper.normalizeCardNumber(cardNumber ?: "")
    }

    /**
     * A transaction-count limit takes priority over a money limit.
     */
    fun formatLimitText(resources: Resources, response: PaymentResponse): String {
        // When the count is non-zero, Android picks the plural form for that count. No format
        // arguments are supplied, so the chosen string is returned as it is stored.
        return if (response.numberOfTransactionLimit != 0) {
            resources.getQuantityString(
                QuantityStringRes.pys_text_time_limit_per_period,
                response.numberOfTransactionLimit
            )
        } else {
            // A count of 0 falls back to formatting moneyLimit as currency through CurrencyUtils.
            CurrencyUtils.format(resources, response.moneyLimit)
        }
    }

}
