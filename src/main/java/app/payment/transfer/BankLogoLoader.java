/*
 * Turns an image URL string into an observable of the loaded image from the image service. The
 * load runs on the io scheduler and the result is delivered on the Android main thread.
 */
package app.payment.transfer;

public final class BankLogoLoader implements io.reactivex.functions.Function {
    public final PaymentComponents interactor;

    public BankLogoLoader(PaymentComponents interactor) {
        super();
        this.interactor = interactor;
    }

    @Override
    public Object apply(Object o) {
        // A null string throws here, before any load starts.
        String it = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return interactor.component.getImageService().loadImage(it)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
