package rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import tabs.OnTabSelectedListener;
import tabs.PaymentTab;
import vn.wellaren.paymentsdk.widget.PYTabs;

/**
 * Emits each tab the user selects on the tabs view. Every subscription replaces the view's
 * listener; a disposed subscription stops emitting.
 */
public final class TabSelectionOnSubscribe implements ObservableOnSubscribe<PaymentTab> {
    public final PYTabs tabs;

    public TabSelectionOnSubscribe(PYTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void subscribe(final ObservableEmitter<PaymentTab> emitter) {
        tabs.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(PaymentTab tab) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(tab);
                }
            }
        });
    }
}
