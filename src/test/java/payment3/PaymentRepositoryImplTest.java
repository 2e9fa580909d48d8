/*
 * Calls payment3.PaymentRepository, taken from the StandInSdk session store, against a new
 * StandInPaymentServer for each test. It checks both sides: the replies and mapped exceptions, and
 * the order status the server keeps. preOrder creates an order for a method type and bank code,
 * status reads an order's status, and enrolment builds a card enrolment with or without an OTP.
 */
package payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static payment2.StandInSdk.await;
import static payment2.StandInSdk.error;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Single;
import payment2.CoreComponent;
import payment2.StandInSdk;
import vn.wellaren.model.CommonException;
import vn.wellaren.model.Order;
import vn.wellaren.model.UnauthorizedErrorException;
import vn.wellaren.model.UnderMaintenanceException;
import vn.wellaren.paymentsdk.data.exception.BankOtpInvalidException;
import vn.wellaren.paymentsdk.data.exception.OtpRequiredException;
import vn.wellaren.paymentsdk.data.exception.ReserveVoucherMustFinishException;
import vn.wellaren.paymentsdk.data.model.AuthenticationInfo;
import vn.wellaren.paymentsdk.data.model.BasePaymentRequest;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderRequest;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.CustomerContact;
import vn.wellaren.paymentsdk.data.model.EnrollPaymentRequest;
import vn.wellaren.paymentsdk.data.model.FeeInfo;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoRequest;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;
import vn.wellaren.paymentsdk.data.model.PaymentResponse;
import vn.wellaren.paymentsdk.data.model.QRPay;
import vn.wellaren.paymentsdk.data.model.QRTransferRequest;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherRequest;
import vn.wellaren.paymentsdk.data.model.ReserveVoucherResponse;
import vn.wellaren.paymentsdk.data.model.SDKTransactionType;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherInfo;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherRequest;
import vn.wellaren.paymentsdk.data.model.VerifyVoucherResponse;
import vn.wellaren.paymentsdk.data.model.VoucherInfo;
import vn.wellaren.paymentsdk.data.model.VouchersRequest;
import vn.wellaren.paymentsdk.data.model.VouchersResponse;

/**
 * The endpoints the payment screens reach through payment3.PaymentRepositoryImpl (enrolment,
 * vouchers, order status), the refused checksum and a server error code, through the real
 * client against the stand-in payment server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRepositoryImplTest {
    /**
     * The one card that every enrolment request carries: a bank code, a 16-digit number and a
     * holder name.
     */
    private static final CardInfo VCB_CARD = new CardInfo.Builder()
            .bankCode("VCB").cardNumber("9704360000001234").cardHolderName("NGUYEN VAN A").build();

    private StandInSdk sdk;
    private PaymentRepository repository;

    @Before
    public void start() throws Exception {
        sdk = new StandInSdk();
        repository = sdk.repository();
    }

    @After
    public void stop() throws Exception {
        sdk.close();
    }

    /**
     * The repository methods are called through a raw Single, so the cast to T is unchecked. A
     * wrong target type fails with a ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T call(Single single) {
        return (T) await(single);
    }

    private CreatePreOrderResponse preOrder(Order order, int methodType, String bankCode) {
        // The order's checksum and info come from StandInSdk.order, which signs them as the
        // merchant's server does.
        return call(repository.createPreOrder(null,
                new CreatePreOrderRequest(bankCode, order.getChecksum(), order.getOrderInfo(), methodType, null, null)));
    }

    private OrderStatus status(String orderId) {
        // Only the order id is set on the lookup; every other field is null.
        GetOrderInfoResponse info = call(repository.getOrderInfo(
                GetOrderInfoRequest.Companion.create(orderId, null, null, null, null, null, null, null, null, null)));
        return info.getOrderStatus();
    }

    private static EnrollPaymentRequest enrolment(CreatePreOrderResponse preOrder, String otp) {
        // With no OTP the request carries no AuthenticationInfo at all. Otherwise the code is
        // placed in a new AuthenticationInfo.
        return EnrollPaymentRequest.Companion.create(preOrder, 0, new FeeInfo(null, null, null, null, null, null), VCB_CARD,
                new CustomerContact("", "", "", "", false, false), null, SDKTransactionType.ECOMMERCE,
                otp == null ? null : new AuthenticationInfo(null, null, null, otp, null, null, null, null),
                null, null, null);
    }

    @Test
    public void enrolmentAsksForTheBanksOtpAndPaysTheOrderWithTheRightOne() throws Exception {
        CreatePreOrderResponse preOrder = preOrder(sdk.order("NO-10", 300_000), 0, "VCB");

        // With no OTP the server answers that one is required, and with a wrong one the bank
        // refuses it. Neither attempt changes the order, which stays PROCESSING.
        assertTrue(error(repository.enrollPayment(enrolment(preOrder, null))) instanceof OtpRequiredException);
        assertTrue(error(repository.enrollPayment(enrolment(preOrder, "000000x"))) instanceof BankOtpInvalidException);
        assertEquals(OrderStatus.PROCESSING, status(preOrder.getOrderId()));

        // otpSentFor reads the code the server issued for this order, so the third attempt sends
        // the right one.
        String otp = sdk.server.otpSentFor(preOrder.getOrderId());
        // 0.5% of 300,000 is 1,500; adding 1,000 gives a total of 302,500.
        PaymentResponse paid = call(repository.enrollPayment(enrolment(preOrder, otp)));
        // 300,000 plus Vietcombank's 0.5% and 1,000.
        assertEquals(302_500.0, paid.getTotalAmount(), 0.001);
        assertEquals(OrderStatus.SUCCESS, status(preOrder.getOrderId()));
    }

    @Test
    public void qrAndTransferOrdersFollowWhatTheCustomerPays() {
        // Method type 6 with no bank code gives an order that offers at least one QR. It stays
        // PROCESSING until payQr, then reads SUCCESS.
        CreatePreOrderResponse qr = preOrder(sdk.order("NO-11", 150_000), 6, "");
        assertFalse(qr.getSupportedQRs().isEmpty());
        assertEquals(OrderStatus.PROCESSING, status(qr.getOrderId()));
        sdk.server.payQr(qr.getOrderId());
        assertEquals(OrderStatus.SUCCESS, status(qr.getOrderId()));

        CreatePreOrderResponse transfer = preOrder(sdk.order("NO-12", 200_000), 9, "");
        // The transfer QR is requested with the pre-order's transfer reference, the full 200,000
        // and the order number.
        QRPay code = call(repository.qrPay(new QRTransferRequest(transfer.getPayTransferRefNo(), 200_000.0, "NO-12")));
        // The transfer's QR image, a Base64 PNG.
        assertTrue(code.getData().startsWith("iVBORw0KGgo"));
        // Only 150,000 of the 200,000 is transferred, 50,000 short, and the order then reads
        // FAILURE.
        sdk.server.transfer(transfer.getPayTransferRefNo(), 150_000);
        // Short: failed with what was received, which the SDK shows as insufficient.
        assertEquals(OrderStatus.FAILURE, status(transfer.getOrderId()));
    }

    @Test
    public void vouchersAreListedVerifiedAndReservedWhileSomeAreLeft() throws Exception {
        // Listed for another bank's code at 300,000; every voucher except VCB10 must come back
        // enabled.
        VouchersResponse offered = call(repository.getVouchers(new VouchersRequest(0, "BIDV", 300_000.0, null, null, null, null)));
        for (VoucherInfo voucher : offered.getVouchers()) {
            // VCB10 is for Vietcombank cards only.
            assertEquals(!voucher.getCode().equals("VCB10"), voucher.isEnable());
        }
        // An unknown voucher code is refused with a CommonException.
        assertTrue(error(repository.verifyVouchers(
                new VerifyVoucherRequest(null, "NOPE", 0, "VCB", 300_000.0, null, null, null, null, null))) instanceof CommonException);

        VerifyVoucherResponse verified = call(repository.verifyVouchers(
                new VerifyVoucherRequest(null, "LASTONE", 0, "VCB", 300_000.0, null, null, null, null, null)));
        // This verified info list is later passed to reserve unchanged, once for each of two
        // orders.
        List<VerifyVoucherInfo> lastOne = verified.getVerifyVoucherInfo();

        Order first = sdk.order("NO-13", 300_000);
        // Each order is pre-created on the server before its reserve call, which names the order
        // only by its info and checksum.
        preOrder(first, 0, "VCB");
        ReserveVoucherResponse reserved = call(repository.reserveVouchers(
                new ReserveVoucherRequest(first.getOrderInfo(), first.getChecksum(), null, 0, "VCB", null, lastOne)));
        // Reserving on the first order cuts its cash amount from 300,000 to 280,000, which is
        // 20,000 off.
        assertEquals(280_000.0, reserved.getOrderInfo().getCashAmount(), 0.001);

        Order second = sdk.order("NO-14", 300_000);
        preOrder(second, 0, "VCB");
        // The same verified list used on a second order is refused with a
        // ReserveVoucherMustFinishException.
        assertTrue(error(repository.reserveVouchers(
                new ReserveVoucherRequest(second.getOrderInfo(), second.getChecksum(), null, 0, "VCB", null, lastOne)))
                instanceof ReserveVoucherMustFinishException);
    }

    @Test
    public void aWrongChecksumIsRefusedAsUnauthorized() throws Exception {
        // A separate CoreComponent for the same merchant id but a different secret key. The server
        // does not accept its checksum, so even the payment method call fails, while the SDK
        // instance keeps the right key.
        PaymentRepository wrongKey = new CoreComponent(sdk.application, StandInSdk.merchant("not-the-secret")).getSessionStore();

        assertTrue(error(wrongKey.getPaymentMethod(new BasePaymentRequest())) instanceof UnauthorizedErrorException);
    }

    @Test
    public void maintenanceCodeBecomesUnderMaintenance() throws Exception {
        // Maintenance is switched on only for this test's server; the next test builds a new one.
        sdk.server.setMaintenance(true);

        assertTrue(error(repository.getPaymentMethod(new BasePaymentRequest())) instanceof UnderMaintenanceException);
    }
}
