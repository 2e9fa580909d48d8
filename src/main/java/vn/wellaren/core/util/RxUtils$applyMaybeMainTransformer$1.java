/*
 * A shared, stateless transformer that subscribes and observes a Maybe on the Android main thread,
 * so the upstream work also runs there. RxUtils hands the single INSTANCE to every caller.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.MaybeTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyMaybeMainTransformer$1<Upstream, Downstream> implements MaybeTransformer {
  public static final RxUtils$applyMaybeMainTransformer$1 INSTANCE = new RxUtils$applyMaybeMainTransformer$1();

  RxUtils$applyMaybeMainTransformer$1() {
  }

  @Override
  public final Maybe apply(Maybe upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
  }
}
