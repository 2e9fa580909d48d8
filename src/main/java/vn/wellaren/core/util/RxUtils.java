/*
 * Entry point for the shared scheduler transformers: each method returns the single INSTANCE of
 * the matching transformer class for Completable, Maybe, Single, Observable or Flowable, in two
 * flavors. Io variants subscribe on RxJava's io scheduler and observe on the Android main thread.
 * Main variants both subscribe and observe on the main thread. Callers pass the result to compose,
 * and because no transformer keeps per-stream data, one instance serves every stream.
 */
package vn.wellaren.core.util;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.MaybeTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

public final class RxUtils {

  public static final RxUtils INSTANCE = new RxUtils();

  private RxUtils() {
  }

  public final CompletableTransformer applyCompletableMainTransformer() {
    return RxUtils$applyCompletableMainTransformer$1.INSTANCE;
  }

  public final CompletableTransformer applyCompletableIoTransformer() {
    return RxUtils$applyCompletableIoTransformer$1.INSTANCE;
  }

  public final <T> MaybeTransformer applyMaybeMainTransformer() {
    return RxUtils$applyMaybeMainTransformer$1.INSTANCE;
  }

  public final <T> MaybeTransformer applyMaybeIoTransformer() {
    return RxUtils$applyMaybeIoTransformer$1.INSTANCE;
  }

  public final <T> SingleTransformer applySingleMainTransformer() {
    return RxUtils$applySingleMainTransformer$1.INSTANCE;
  }

  public final <T> SingleTransformer applySingleIoTransformer() {
    return RxUtils$applySingleIoTransformer$1.INSTANCE;
  }

  public final <T> ObservableTransformer applyObservableMainTransformer() {
    return RxUtils$applyObservableMainTransformer$1.INSTANCE;
  }

  public final <T> ObservableTransformer applyObservableIoTransformer() {
    return RxUtils$applyObservableIoTransformer$1.INSTANCE;
  }

  public final <T> FlowableTransformer applyFlowableMainTransformer() {
    return RxUtils$applyFlowableMainTransformer$1.INSTANCE;
  }

  public final <T> FlowableTransformer applyFlowableIoTransformer() {
    return RxUtils$applyFlowableIoTransformer$1.INSTANCE;
  }
}
