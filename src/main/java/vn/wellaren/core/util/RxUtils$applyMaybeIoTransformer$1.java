/*
 * A shared, stateless transformer that subscribes a Maybe on RxJava's io scheduler and delivers
 * its success, empty completion or error on the Android main thread. RxUtils returns the single
 * INSTANCE.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.MaybeTransformer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyMaybeIoTransformer$1<Upstream, Downstream> implements MaybeTransformer {
  public static final RxUtils$applyMaybeIoTransformer$1 INSTANCE = new RxUtils$applyMaybeIoTransformer$1();

  RxUtils$applyMaybeIoTransformer$1() {
  }

  @Override
  public final Maybe apply(Maybe upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
