/*
 * Maps an index into the held app list to an observable that loads that app's logo on the io
 * scheduler. It emits one pair of the app and its bitmap, so callers can keep logos matched to
 * their apps.
 */
package app.payment.transfer;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class LoadLogoMapper implements io.reactivex.functions.Function {
    public final PaymentComponents interactor;
    public final List apps;

    public LoadLogoMapper(PaymentComponents interactor, List appList) {
        super();
        this.interactor = interactor;
        apps = appList;
    }

    @Override
    public Object apply(Object o) {
        Integer index = (Integer) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(index, "index");
        // The index must be within the list; the presenter feeds it from range(0, size), so an
        // empty list produces no indexes and no loads.
        SupportedApp app = (SupportedApp) apps.get(index);
        String logoUrl = app.getLogo();

        io.reactivex.Observable logoImage = interactor.component.getImageService().loadImage(logoUrl);

        // A failed logo load still yields an entry for the app, without a bitmap
        return logoImage.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new SupportedAppBitmapMapper(app))
                .onErrorReturn(new SupportedAppErrorMapper(app));
    }
}
