/*
 * Loads one item's logo as a stream of Optional bitmaps for ImageListLoader.
 */
package app.payment2;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.SupportedApp;

public final class ItemImageLoader implements io.reactivex.functions.Function {
    public final ImageListLoader loader;

    public ItemImageLoader(ImageListLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object apply(Object item) {
        boolean isToken = item instanceof PaymentToken;
        // Tokens use their logo URL and supported apps their logo, each wrapped as-is; banks use
        // their logo URL and go through BankGrayscaleMapper; any other item yields an empty
        // Observable. Loads subscribe on the io scheduler, and any error becomes an empty
        // Optional, so one failed logo does not end the concatMap in ImageListLoader.
        return (isToken || item instanceof SupportedApp
                ? loader.dataSource.imageService.loadImage(isToken ? ((PaymentToken) item).getLogoUrl()
                : item instanceof SupportedApp ? ((SupportedApp) item).getLogo() : "").subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(BitmapToOptionalMapper.INSTANCE)
                : item instanceof Bank ? loader.dataSource.imageService.loadImage(((Bank) item).getLogoUrl())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new BankGrayscaleMapper(item))
                : io.reactivex.Observable.empty()).onErrorReturn(EmptyOptionMapper.INSTANCE);
    }
}
