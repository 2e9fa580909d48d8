package app.payment.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;

/**
 * The transfer poll after "pay again": 60 000 of a 100 000 order was received before, so a reply
 * still showing 60 000 keeps the order processing, and only a new received amount settles it. On a
 * first transfer (nothing received before) the status alone decides.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferPollingTest {

    private static GetOrderInfoResponse reply(OrderStatus status, Double receivedAmount) {
        return new GetOrderInfoResponse(status, "A1", 100000.0, receivedAmount);
    }

    @Test
    public void payAgainWaitsForTheReceivedAmountToMove() throws Exception {
        GetOrderInfoResponse stale = reply(OrderStatus.SUCCESS_INSUFFICIENT, 60000.0);
        assertFalse(new OrderFinalPredicate(60000.0).test(stale));
        assertEquals(OrderStatus.PROCESSING, new ReceivedAmountStatusMapper(60000.0).apply(stale).getOrderStatus());

        GetOrderInfoResponse paid = reply(OrderStatus.SUCCESS, 100000.0);
        assertTrue(new OrderFinalPredicate(60000.0).test(paid));
        assertSame(paid, new ReceivedAmountStatusMapper(60000.0).apply(paid));

        GetOrderInfoResponse first = reply(OrderStatus.SUCCESS_INSUFFICIENT, 60000.0);
        assertTrue(new OrderFinalPredicate(null).test(first));
        assertSame(first, new ReceivedAmountStatusMapper(null).apply(first));
        assertFalse(new OrderFinalPredicate(null).test(reply(OrderStatus.PROCESSING, null)));
    }
}
