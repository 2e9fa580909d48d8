/*
 * Gson type token capturing PaymentOption for its preference.
 */
package app.payment.preferences;

import com.google.gson.reflect.TypeToken;

import vn.wellaren.paymentsdk.data.model.PaymentOption;

public final class PaymentOptionTypeToken extends TypeToken<PaymentOption> {
}
