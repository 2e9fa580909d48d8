package app.payment.result;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.TestScheduler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The result screen's countdown ticks once a second from 0 (5 seconds left) to 6 (finished) and
 * then ends, so the result is handed back six seconds after it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultCountdownTest {

    @Test
    public void countdownEndsAfterTheSixthSecond() {
        TestScheduler clock = new TestScheduler();
        TestObserver<Long> ticks = Observable.interval(0L, 1L, TimeUnit.SECONDS, clock)
                .takeWhile(RemainingTimePredicate.INSTANCE)
                .test();

        clock.advanceTimeBy(5L, TimeUnit.SECONDS);
        ticks.assertValues(0L, 1L, 2L, 3L, 4L, 5L).assertNotComplete();

        clock.advanceTimeBy(1L, TimeUnit.SECONDS);
        ticks.assertValueCount(7).assertNotComplete();

        clock.advanceTimeBy(1L, TimeUnit.SECONDS);
        ticks.assertValueCount(7).assertComplete();
    }
}
