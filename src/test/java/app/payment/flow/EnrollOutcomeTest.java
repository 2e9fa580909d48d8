package app.payment.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Proxy;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.payment.flow2.VoucherResult;
import payment.card.CardErrorMapper;
import payment3.PaymentRepository;
import vn.wellaren.model.WellarenMerchant;
import vn.wellaren.model.WellarenResponse;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.model.AuthenticationType;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.CustomerContact;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;
import vn.wellaren.paymentsdk.data.model.ProcessingInfo;
import vn.wellaren.paymentsdk.data.model.TokenizationInfo;

/**
 * What the checkout does after "Pay": the enroll reply goes through CardErrorMapper, and each
 * outcome becomes the checkout's next step. Success and a refusal leave for the result, an OTP or
 * a saved card's CVV is asked for, an unsupported period offers the periods again, and the bank
 * pages are opened for their authentication type.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollOutcomeTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void initialiseSdk() {
        WellarenPaymentSDK.clearInstance();
        WellarenPaymentSDK.initialize(application,
                new WellarenMerchant("M-1", "merchant-secret", "APP", "Shop", false, null));
        WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getApiClient()
                .setPaymentOption(PaymentOption.newBuilder().build());
    }

    @After
    public void releaseSdk() {
        WellarenPaymentSDK.clearInstance();
    }

    /** Enrolls against a server that answers with the code and a reply the card may retry. */
    private Object enrollAnswered(int code, boolean canRetry) {
        PaymentResponse data = new PaymentResponse("https://bank.example/otp", null, canRetry, 0.0, null, 2, 0,
                0, 0, 0.0, null, 0, null, 0.0, "ORDER-1", null, null, null, null);
        WellarenResponse<Object> reply = new WellarenResponse<>();
        reply.code = code;
        reply.data = data;
        CardErrorMapper mapper = new CardErrorMapper(application.getResources(), null);
        PaymentRepository repository = (PaymentRepository) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{PaymentRepository.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("enrollPayment")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    return Single.just(reply).flatMap(r -> (SingleSource<Object>) mapper.apply(r));
                });
        PaymentInteractor interactor = new PaymentInteractor(PaymentOption.newBuilder().build(), repository);
        return PaymentInteractorCallsKt.enrollPayment(interactor, new CreatePreOrderResponse(),
                new PaymentMethod.DomesticCard(), new CustomerContact(), new CardInfo(), new BankFee(),
                new TokenizationInfo(), null, new ProcessingInfo(), null, null).blockingGet();
    }

    @Test
    public void eachEnrollOutcomeLeadsToTheCheckoutsNextStep() {
        assertTrue(enrollAnswered(0, false) instanceof VoucherResult.PaymentSucceeded);
        assertTrue(enrollAnswered(9019, true) instanceof VoucherResult.ShowOtpInput);
        assertTrue(enrollAnswered(9039, true) instanceof VoucherResult.ShowCvvInput);
        assertTrue(enrollAnswered(9038, true) instanceof VoucherResult.ShowInstallment);
        assertTrue(enrollAnswered(9027, true) instanceof VoucherResult.WebOtpAuthentication);
        assertTrue(enrollAnswered(9028, true) instanceof VoucherResult.ThreeDomainsAuthentication);
        assertTrue(enrollAnswered(9035, true) instanceof VoucherResult.CollectDataAuthentication);

        // The bank page's step keeps the reply it was asked with and the server code.
        VoucherResult.WebOtpAuthentication page = (VoucherResult.WebOtpAuthentication) enrollAnswered(9027, true);
        assertEquals("https://bank.example/otp", page.getPaymentResponse().getAuthUrl());
        assertEquals(AuthenticationType.WEB_OTP.getCode(), page.getCode());

        // A reply that may not be retried ends the payment with its code and group.
        VoucherResult.PaymentFailed failed = (VoucherResult.PaymentFailed) enrollAnswered(10240, false);
        assertEquals(10240, failed.getException().getCode());
        assertEquals(2, failed.getException().getGroupType());
        assertSame(VoucherResult.ShowException.class, enrollAnswered(10240, true).getClass());
    }
}
