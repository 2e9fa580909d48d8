/*
 * Feeds OrderStatusReducer a sequence of actions, starting from the initial state, and checks the
 * LoadedState after each. The actions are countdown ticks, an effect-only action and the fetched
 * order info.
 */
package mvi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.OrderStatus;

/**
 * The order status dialog counts down until a tick with no second left, and then keeps the order
 * info it fetched; actions that are only effects leave the state alone.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusReducerTest {

    @Test
    public void countdownStopsAtZeroAndTheOrderInfoIsKept() {
        OrderStatusReducer reducer = new OrderStatusReducer();
        Object state = OrderStatusState.initialState();
        assertTrue(((OrderStatusState.LoadedState) state).getTicking());

        // A tick with 1 second left keeps ticking. The next tick, with 0, turns ticking off while
        // the order info is still null.
        state = reducer.reduce(new OrderStatusAction.CountdownTickAction(1L), state);
        assertTrue(((OrderStatusState.LoadedState) state).getTicking());
        state = reducer.reduce(new OrderStatusAction.CountdownTickAction(0L), state);
        assertFalse(((OrderStatusState.LoadedState) state).getTicking());
        assertNull(((OrderStatusState.LoadedState) state).getOrderInfo());

        Object before = state;
        // assertSame requires the very same instance back, not an equal copy, so the reducer must
        // return its input unchanged for this action.
        assertSame(before, reducer.reduce(OrderStatusAction.OrderInfoLoadedAction.INSTANCE, state));

        GetOrderInfoResponse info = new GetOrderInfoResponse(OrderStatus.SUCCESS, "A1", 100000.0, null);
        // The info is stored as the exact instance passed in, and the ticking flag that the 0 tick
        // cleared stays off.
        state = reducer.reduce(new OrderStatusAction.OrderInfoAction(info), state);
        assertSame(info, ((OrderStatusState.LoadedState) state).getOrderInfo());
        assertFalse(((OrderStatusState.LoadedState) state).getTicking());
    }
}
