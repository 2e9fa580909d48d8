/*
 * A shared, stateless transformer that subscribes and observes a Flowable on the Android main
 * thread, so both the upstream work and the delivery happen there. RxUtils hands out the single
 * INSTANCE.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyFlowableMainTransformer$1<Upstream, Downstream> implements FlowableTransformer {
  public static final RxUtils$applyFlowableMainTransformer$1 INSTANCE = new RxUtils$applyFlowableMainTransformer$1();

  RxUtils$applyFlowableMainTransformer$1() {
  }

  @Override
  public final Flowable apply(Flowable upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
  }
}
