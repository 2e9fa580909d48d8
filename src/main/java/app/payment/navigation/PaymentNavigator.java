/*
 * Declares the navigation actions a payment flow can ask its host for. These cover showing a
 * message, opening a URI and moving to checkout, bank, card, wallet, QR code, bank transfer,
 * store, pre-order and payment-method screens, plus authentication and payment submission.
 * openRoute takes a PaymentRoute whose subclass carries the data for its destination. The
 * interface holds no state and imposes no call order; what each boolean flag means is up to the
 * implementation.
 */
package app.payment.navigation;

import android.net.Uri;

import app.payment.CustomerInfo;
import app.payment.PaymentDetails;
import app.payment.PaymentResult;
import app.payment.PreOrderMethod;
import app.payment.QrPaymentInfo;
import app.payment.flow.AuthenticationCallback;

import vn.wellaren.paymentsdk.data.model.AuthenticationType;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;

public interface PaymentNavigator {

  void showMessage(String message);

  void openUri(Uri uri);

  void openCheckout(PaymentDetails paymentDetails);

  /**
   * The AuthenticationCallback is handed over with the response, so the implementation decides
   * when and how to report back.
   */
  void authenticate(AuthenticationType authenticationType, PaymentResponse paymentResponse,
      AuthenticationCallback authenticationCallback);

  void openBank(PaymentResult paymentResult,
      boolean flag);

  void openCard(CustomerInfo customerInfo,
      boolean flag);

  void openWallet(QrPaymentInfo qrPaymentInfo,
      boolean flag);

  void openRoute(PaymentRoute paymentRoute);

  void openQrCode(PreOrderMethod preOrderMethod, boolean flag);

  void showPreOrder(CreatePreOrderResponse createPreOrderResponse, boolean flag);

  void openBankTransfer(PreOrderMethod preOrderMethod, boolean flag);

  /**
   * callback is a Kotlin no-argument function returning Unit; when it is invoked depends on the
   * implementation.
   */
  void submitPayment(String primaryText, String secondaryText, PaymentMethod paymentMethod,
      CreatePreOrderResponse createPreOrderResponse, boolean firstFlag, boolean secondFlag,
      kotlin.jvm.functions.Function0<kotlin.Unit> callback);

  void openStore(PreOrderMethod preOrderMethod, boolean flag);

  void showPaymentMethod(PaymentMethod paymentMethod,
      CreatePreOrderResponse preOrder,
      String text,
      boolean flag,
      boolean shouldExcuteResultCallback);

}
