/*
 * Decides when order polling stops: the presenter's takeUntil emits the first response that passes
 * this test and then completes.
 */
package app.payment.transfer;

import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;

public final class OrderFinalPredicate implements io.reactivex.functions.Predicate {
    public final Double amount;

    public OrderFinalPredicate(Double amount) {
        super();
        this.amount = amount;
    }

    @Override
    public boolean test(Object o) {
        GetOrderInfoResponse response = (GetOrderInfoResponse) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");

        boolean boolValue;

        // True once the order has left PROCESSING; with a known amount the received amount must also differ from it
        if (amount != null) {
            // Example: with amount 100.0, a non-PROCESSING response with received amount 100.0
            // gives false, so polling continues, while a received amount of 80.0 gives true.
            boolValue = (response.getOrderStatus() != OrderStatus.PROCESSING)
                    && !kotlin.jvm.internal.Intrinsics.areEqual(amount, response.getReceivedAmount());
        } else {
            boolValue = response.getOrderStatus() != OrderStatus.PROCESSING;
        }

        return boolValue;
    }
}
