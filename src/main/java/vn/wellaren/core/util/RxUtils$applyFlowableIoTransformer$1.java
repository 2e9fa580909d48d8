/*
 * A shared, stateless transformer that moves a Flowable's subscription onto RxJava's io scheduler
 * and delivers its items, errors and completion on the Android main thread. RxUtils returns its
 * single INSTANCE to every caller.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applyFlowableIoTransformer$1<Upstream, Downstream> implements FlowableTransformer {
  public static final RxUtils$applyFlowableIoTransformer$1 INSTANCE = new RxUtils$applyFlowableIoTransformer$1();

  RxUtils$applyFlowableIoTransformer$1() {
  }

  @Override
  public final Flowable apply(Flowable upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
