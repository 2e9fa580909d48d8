/*
 * Pairs a fixed QR setting with each incoming pre-order response, as an RxJava Function that
 * returns a Kotlin Pair with the setting first and the response second; a null response throws.
 */
package app.payment;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.QrSettingResponse;

public final class QrSettingCombiner implements Function {
    public final QrSettingResponse qrSetting;

    public QrSettingCombiner(QrSettingResponse qrSetting) {
        this.qrSetting = qrSetting;
    }

    @Override
    public Object apply(Object value) {
        CreatePreOrderResponse response = (CreatePreOrderResponse) value;
        Intrinsics.checkNotNullParameter(response, "response");
        return new Pair(this.qrSetting, response);
    }
}
