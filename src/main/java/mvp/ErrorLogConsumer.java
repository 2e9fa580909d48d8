package mvp;

import a9.m_2;

import logging.LnExtensions;

import vn.wellaren.core.util.Ln;

/**
 * Errors are only logged as warnings; nothing is rethrown.
 */
public final class ErrorLogConsumer implements t8.d_2 {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override // t8.d_2
    public void accept(Object t) {
        Throwable th = (Throwable) t;
        Ln ln = Ln.INSTANCE;
        m_2.d(th, "throwable");
        LnExtensions.Warn.ww(ln, th);
    }
}
