/*
 * A shared, stateless transformer that subscribes and observes an Observable on the Android main
 * thread, so the upstream work and the delivery both run there. RxUtils returns the single
 * INSTANCE.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyObservableMainTransformer$1<Upstream, Downstream> implements ObservableTransformer {
  public static final RxUtils$applyObservableMainTransformer$1 INSTANCE = new RxUtils$applyObservableMainTransformer$1();

  RxUtils$applyObservableMainTransformer$1() {
  }

  @Override
  public final Observable apply(Observable upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
  }
}
