package app.paymentqr;

import a9.Lambda;
import M8.Unit;
import Z8.Function1;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

/**
 * Null selections are ignored; a non-null app goes to the app-link subject of the listener's outer
 * object.
 */
public final class SupportedAppSelected extends Lambda implements Function1 {
    public final AppSelectionListener listener;

    public SupportedAppSelected(AppSelectionListener appSelectionListener) {
        this.listener = appSelectionListener;
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((SupportedApp) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(SupportedApp supportedApp) {
        if (supportedApp != null) {
            ((K8.b_2) this.listener.outer.appLinkSubject.getValue()).d(supportedApp);
        }
    }
}
