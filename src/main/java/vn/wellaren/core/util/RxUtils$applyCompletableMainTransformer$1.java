/*
 * A shared, stateless transformer that both subscribes and observes a Completable on the Android
 * main thread, so the upstream work itself runs on that thread. RxUtils returns the single
 * INSTANCE to every caller.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyCompletableMainTransformer$1 implements CompletableTransformer {
  public static final RxUtils$applyCompletableMainTransformer$1 INSTANCE = new RxUtils$applyCompletableMainTransformer$1();

  RxUtils$applyCompletableMainTransformer$1() {
  }

  @Override
  public final Completable apply(Completable upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
  }
}
