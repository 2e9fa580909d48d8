/*
 * A shared, stateless transformer that subscribes and observes a Single on the Android main
 * thread, so the upstream work also runs on it. RxUtils returns the single INSTANCE to every
 * caller.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applySingleMainTransformer$1<Upstream, Downstream> implements SingleTransformer {
  public static final RxUtils$applySingleMainTransformer$1 INSTANCE = new RxUtils$applySingleMainTransformer$1();

  RxUtils$applySingleMainTransformer$1() {
  }

  @Override
  public final Single apply(Single upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
  }
}
