package app.payment.transfer;

import java.util.List;

import vn.wellaren.paymentsdk.data.model.SupportedApp;

/**
 * Maps an index to the logo load of the app at that position in apps. The index must be inside the
 * list, or get throws.
 */
public final class LoadLogoMapper implements t8.f_2 {
    public final PaymentComponents interactor;
    public final List apps;

    public LoadLogoMapper(PaymentComponents interactor, List appList) {
        super();
        this.interactor = interactor;
        apps = appList;
    }

    @Override
    public Object apply(Object o) {
        Integer num = (Integer) o;
        a9.m_2.i(num, "index");
        SupportedApp supportedAppsmobile = (SupportedApp) apps.get(num);
        // The app's logo string goes unchanged to the image service of the interactor's component.
        String logoUrl = supportedAppsmobile.getLogo();

        o8.p_2 logoImage = interactor.component.getImageService().loadImage(logoUrl);

        // A failed logo load still yields an entry for the app, without a bitmap
        o8.p_2 observable = logoImage.n0(J8.a_2.b())
                .V(new SupportedAppBitmapMapper(supportedAppsmobile))
                .c0(new SupportedAppErrorMapper(supportedAppsmobile));

        return observable;
    }
}
