/*
 * A shared, stateless transformer that subscribes a Single on RxJava's io scheduler and delivers
 * its success value or error on the Android main thread. RxUtils hands out the single INSTANCE to
 * every caller.
 */
package vn.wellaren.core.util;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils$applySingleIoTransformer$1<Upstream, Downstream> implements SingleTransformer {
  public static final RxUtils$applySingleIoTransformer$1 INSTANCE = new RxUtils$applySingleIoTransformer$1();

  RxUtils$applySingleIoTransformer$1() {
  }

  @Override
  public final Single apply(Single upstream) {
    Intrinsics.checkNotNullParameter(upstream, "upstream");
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
