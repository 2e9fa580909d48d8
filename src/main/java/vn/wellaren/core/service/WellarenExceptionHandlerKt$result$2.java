package vn.wellaren.core.service;

import retrofit2.HttpException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.NetworkUnavailableException;

public final class WellarenExceptionHandlerKt$result$2<T, R> implements Function {
    public static final WellarenExceptionHandlerKt$result$2 INSTANCE = new WellarenExceptionHandlerKt$result$2();

    public WellarenExceptionHandlerKt$result$2() {
    }

    @Override
    public Object apply(Object o) {
        return apply((Throwable) o);
    }

    /**
     * Unknown host, refused connection and HttpException become NetworkUnavailableException. Any other
     * throwable is re-emitted as is, so the stream always still ends in error.
     */
    public final ObservableSource apply(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "throwable");
        return Observable.error(((it instanceof UnknownHostException) || (it instanceof ConnectException) || (it instanceof HttpException)) ? NetworkUnavailableException.INSTANCE : it);
    }
}
