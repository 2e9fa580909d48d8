/*
 * Checks the two pieces the QR order poll is built from. OrderStatusFallback turns a failed fetch
 * into a reply, and OrderNotProcessingFilter is the stop condition that takeUntil uses.
 */
package app.paymentqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;

/**
 * The QR order poll ends with the first reply that is no longer PROCESSING, that reply included;
 * a failed fetch reads as PROCESSING, so it never ends the poll.
 */
@RunWith(RobolectricTestRunner.class)
public class QrPollingTest {

    /**
     * Only the status varies between replies; the other fields stay fixed.
     */
    private static GetOrderInfoResponse reply(OrderStatus status) {
        return new GetOrderInfoResponse(status, "A1", 100000.0, null);
    }

    @Test
    public void pollingStopsAtTheFirstSettledReply() throws Exception {
        // takeUntil passes on each item, including the first one that matches, and then completes.
        // Of the four replies, PROCESSING, the fallback and SUCCESS get through, which makes
        // three, and the trailing PROCESSING never arrives.
        List<Object> seen = Observable.<Object>just(reply(OrderStatus.PROCESSING),
                        OrderStatusFallback.INSTANCE.apply(new IOException("offline")),
                        reply(OrderStatus.SUCCESS), reply(OrderStatus.PROCESSING))
                .takeUntil((Predicate<Object>) OrderNotProcessingFilter.INSTANCE)
                .toList()
                .blockingGet();

        assertEquals(3, seen.size());
        // The fallback built from the IOException sits at index 1 and reads PROCESSING, which is
        // why it did not stop the stream.
        assertEquals(OrderStatus.PROCESSING, ((GetOrderInfoResponse) seen.get(1)).getOrderStatus());
        assertEquals(OrderStatus.SUCCESS, ((GetOrderInfoResponse) seen.get(2)).getOrderStatus());
        assertFalse(OrderNotProcessingFilter.INSTANCE.test(reply(OrderStatus.PROCESSING)));
    }
}
