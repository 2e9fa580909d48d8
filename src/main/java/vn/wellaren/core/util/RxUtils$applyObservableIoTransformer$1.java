/*
 * A shared, stateless transformer that subscribes an Observable on RxJava's io scheduler and
 * delivers each item, the error or completion on the Android main thread. RxUtils returns its
 * single INSTANCE to every caller.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyObservableIoTransformer$1<Upstream, Downstream> implements ObservableTransformer {
  public static final RxUtils$applyObservableIoTransformer$1 INSTANCE = new RxUtils$applyObservableIoTransformer$1();

  RxUtils$applyObservableIoTransformer$1() {
  }

  @Override
  public final Observable apply(Observable upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
