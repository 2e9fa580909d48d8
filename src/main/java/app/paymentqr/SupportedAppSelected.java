/*
 * Callback for an app chosen in the direct-apps list: a non-null app is pushed into the fragment's
 * app-link subject, reached through the listener's outer reference, and a null selection is
 * dropped.
 */
package app.paymentqr;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.functions.UnaryFunction;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class SupportedAppSelected extends Lambda implements Function1, UnaryFunction {
    public final QrPaymentFragment.DirectAppsAdapterInit listener;

    public SupportedAppSelected(QrPaymentFragment.DirectAppsAdapterInit appSelectionListener) {
        super(1);
        this.listener = appSelectionListener;
    }

    /**
     * The untyped invoke casts to SupportedApp, so an argument of another type fails here.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((SupportedApp) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(SupportedApp supportedApp) {
        if (supportedApp != null) {
            ((io.reactivex.subjects.PublishSubject) this.listener.outer.appLinkSubject$delegate.getValue()).onNext(supportedApp);
        }
    }
}
