/*
 * A shared, stateless transformer that subscribes a Completable on RxJava's io scheduler and
 * delivers completion or error on the Android main thread. RxUtils hands out the single INSTANCE,
 * so every caller composes with the same object.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyCompletableIoTransformer$1 implements CompletableTransformer {
  public static final RxUtils$applyCompletableIoTransformer$1 INSTANCE = new RxUtils$applyCompletableIoTransformer$1();

  RxUtils$applyCompletableIoTransformer$1() {
  }

  @Override
  public final Completable apply(Completable upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
