/*
 * Calls VerifyVoucherMapper.apply directly on verify responses and reads the voucher action it
 * returns. The mapper gets a hand-built VoucherInteractor whose update-fee subject belongs to the
 * test, so each fee request it emits can be observed. Its repository fails on any call. The SDK
 * singleton is initialised before each test and cleared after it.
 */
package payment.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payment3.PaymentRepository;
import vn.wellaren.model.WellarenMerchant;
import vn.wellaren.paymentsdk.WellarenPaymentSDK;
import vn.wellaren.paymentsdk.data.exception.ApplyPromotionFailureException;
import vn.wellaren.paymentsdk.data.exception.InvalidPromotionAmountException;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherInfo;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;
import vn.wellaren.paymentsdk.data.model.VoucherInfo;
import voucher.VoucherAction;

/**
 * A voucher is applied only when the server verified it, and for an installment only when the
 * amount it leaves stays in the bank's installment range (both limits included); an applied
 * voucher asks for the fee of that amount.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyVoucherMapperTest {
    /**
     * Carries what the mapper sends through getUpdateFeeIntent. A PublishSubject delivers only to
     * observers subscribed before an emission, so the test attaches its TestObserver before any
     * mapper runs.
     */
    private final PublishSubject<VerifyVoucherResponse> feeRequests = PublishSubject.create();

    private final VoucherInteractor interactor = new VoucherInteractor() {
        @NotNull
        @Override
        public VoucherRepository getPaymentRepo() {
            // A dynamic proxy of PaymentRepository that throws on every method, so the test fails
            // if the mapper reaches the repository.
            return new VoucherRepository((PaymentRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{PaymentRepository.class}, (proxy, method, args) -> {
                        throw new UnsupportedOperationException("no call expected");
                    }));
        }

        @NotNull
        @Override
        public PaymentOption getPaymentOption() {
            return PaymentOption.newBuilder().build();
        }

        @NotNull
        @Override
        public PublishSubject<VerifyVoucherResponse> getUpdateFeeIntent() {
            return feeRequests;
        }

        @NotNull
        @Override
        public Observable<Object> selectVoucher(VoucherInfo voucher) {
            return Observable.empty();
        }
    };

    @Before
    public void initialiseSdk() {
        // Clearing first drops any instance left by another test, so initialize runs on a new
        // singleton. The core component's API client then gets an empty payment option.
        WellarenPaymentSDK.clearInstance();
        WellarenPaymentSDK.initialize(RuntimeEnvironment.getApplication(),
                new WellarenMerchant("M-1", "merchant-secret", "APP", "Shop", false, null));
        WellarenPaymentSDK.Companion.getCoreComponent$payment_sdk_proRelease().getApiClient()
                .setPaymentOption(PaymentOption.newBuilder().build());
    }

    @After
    public void releaseSdk() {
        WellarenPaymentSDK.clearInstance();
    }

    @Test
    public void verifiedVoucherAsksForTheFeeOfTheAmountLeftWhenItFitsTheInstallmentRange() {
        TestObserver<VerifyVoucherResponse> fees = feeRequests.test();
        VerifyVoucherRequest request = new VerifyVoucherRequest(null, "SALE", 5, "VCB", 3000000.0,
                null, null, null, null, null);
        VerifyVoucherResponse verified = new VerifyVoucherResponse(Collections.singletonList(
                new VerifyVoucherInfo(null, null, "SALE", 500000.0, null, null, null, true, null, null, null, null, null, null)), null);

        // With a range of 1,000,000 to 2,500,000, the 2,500,000 left equals the maximum and is
        // accepted. The mapper wraps the response in a VoucherVerifiedAction and emits that same
        // response as a fee request.
        Object applied = new VerifyVoucherMapper(interactor, request, bank(1000000.0, 2500000.0)).apply(verified);
        assertSame(verified, ((VoucherAction.VoucherVerifiedAction) applied).response);
        fees.assertValue(verified);

        // 3000000 less 500000 leaves 2500000, under a minimum of 3000000.
        Object tooLow = new VerifyVoucherMapper(interactor, request, bank(3000000.0, 5000000.0)).apply(verified);
        // This refusal comes as InvalidPromotionAmountException and emits no fee request.
        assertTrue(((VoucherAction.VoucherVerifyErrorAction) tooLow).throwable instanceof InvalidPromotionAmountException);

        // An empty voucher list, with no bank, gives the shared ApplyPromotionFailureException
        // instance.
        Object none = new VerifyVoucherMapper(interactor, request, null)
                .apply(new VerifyVoucherResponse(Collections.emptyList(), null));
        assertSame(ApplyPromotionFailureException.INSTANCE, ((VoucherAction.VoucherVerifyErrorAction) none).throwable);
        // Only the first, accepted case asked for a fee; neither refusal added to the count.
        assertEquals(1, fees.valueCount());
    }

    /**
     * Builds a bank whose installment limits are the two amounts given; every other argument stays
     * fixed.
     */
    private static Bank bank(double minAmount, double maxAmount) {
        return new Bank(null, "VCB", "Bank", "", minAmount, maxAmount, Collections.emptyList(), true,
                Collections.emptyList(), true, true, false);
    }
}
