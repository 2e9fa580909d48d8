/*
 * Checks the code of a Wellaren response inside flatMap: four codes turn the response into an
 * error stream carrying a matching exception, and any other code lets the response through
 * unchanged as a one-item stream.
 */
package vn.wellaren.core.service;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.CommonException;
import vn.wellaren.model.InternalServerErrorException;
import vn.wellaren.model.WellarenResponse;
import vn.wellaren.model.UnauthorizedErrorException;
import vn.wellaren.model.UnderMaintenanceException;

public final class WellarenExceptionHandlerKt$result$1<T, R> implements Function {
    public static final WellarenExceptionHandlerKt$result$1 INSTANCE = new WellarenExceptionHandlerKt$result$1();

    public WellarenExceptionHandlerKt$result$1() {
    }

    @Override
    public Object apply(Object o) {
        return apply((WellarenResponse) o);
    }

    public final Observable apply(WellarenResponse it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        switch (it.getCode()) {
            case 9000:
                return Observable.error(InternalServerErrorException.INSTANCE);
            case 9001:
                return Observable.error(UnderMaintenanceException.INSTANCE);
            case 9002:
                return Observable.error(UnauthorizedErrorException.INSTANCE);
            case 9026:
                String message = it.getMessage();
                if (message == null) {
                    // A code 9026 response with a null message becomes a CommonException with an
                    // empty message.
                    message = "";
                }
                return Observable.error(new CommonException(0, message, 0, 5, null));
            default:
                // Any code not listed above, such as 0, passes through as Observable.just of the
                // same response.
                return Observable.just(it);
        }
    }
}
