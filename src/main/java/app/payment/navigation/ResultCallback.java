/*
 * Callbacks through which a payment flow reports an error, a cancellation, a redirect URI or a
 * result.
 */
package app.payment.navigation;

import android.net.Uri;

import app.payment.transfer.PaymentResult;

public interface ResultCallback {

  void onError(PaymentResult.QRPay qrPay);

  void onCancel(PaymentResult.ExtraResult extraResult);

  void onRedirect(Uri uri);

  /**
   * Takes app.payment.PaymentResult, not the imported transfer type used by the other callbacks.
   */
  void onResult(app.payment.PaymentResult paymentResult);
}
