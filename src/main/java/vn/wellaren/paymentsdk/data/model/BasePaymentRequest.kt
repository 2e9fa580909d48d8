package vn.wellaren.paymentsdk.data.model

import vn.wellaren.core.BuildConfig
import vn.wellaren.model.WellarenRequest
import vn.wellaren.paymentsdk.WellarenPaymentSDK

/**
 * Base of the payment requests: the common fields of WellarenRequest, in the language of the
 * current payment option, with the SDK version, os 0 and the creation time in epoch seconds.
 * It needs an initialised SDK with a payment option.
 */
open class BasePaymentRequest : WellarenRequest(
    WellarenPaymentSDK.instance.paymentOption.language,
    BuildConfig.VERSION_NAME,
    0,
    System.currentTimeMillis() / 1000
)
