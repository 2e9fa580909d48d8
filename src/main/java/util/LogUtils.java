package util;

import payment2.LnLoggingKt;
import vn.wellaren.core.util.Ln;

/**
 * Logging for the Java steps of the payment flow.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static final class Logger {
        private Logger() {
        }

        /**
         * Logs a throwable the flow goes on after, as a warning through the given logger.
         */
        public static void logThrowable(Ln ln, Throwable throwable) {
            LnLoggingKt.logThrowable(ln, throwable);
        }
    }
}
