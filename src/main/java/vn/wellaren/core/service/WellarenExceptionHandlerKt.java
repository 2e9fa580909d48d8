/*
 * Holds the result extension that callers apply to response streams.
 */
package vn.wellaren.core.service;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class WellarenExceptionHandlerKt {
    // Turns Wellaren error codes into errors and maps connection failures to NetworkUnavailableException
    public static final Observable result(Observable $this$result) {
        Intrinsics.checkParameterIsNotNull($this$result, "$this$result");
        // onErrorResumeNext comes after flatMap, so code errors also pass through the network
        // mapping, which re-emits them unchanged: code 9001 still ends as
        // UnderMaintenanceException.
        Observable result = $this$result.flatMap(WellarenExceptionHandlerKt$result$1.INSTANCE).onErrorResumeNext(WellarenExceptionHandlerKt$result$2.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(result, "flatMap {\n        when (\u2026hrowable)\n        }\n    }");
        return result;
    }
}
