package app.payment.card;

import java.util.concurrent.Callable;

import vn.wellaren.core.util.DateUtils;

/**
 * Parses an issue date typed as "MM/yy"; text that does not match throws ParseException.
 */
public final class IssueDateCallable implements Callable {
    private final String issueDate;

    public IssueDateCallable(String issueDate) {
        this.issueDate = issueDate;
    }

    @Override
    public Object call() {
        return DateUtils.INSTANCE.fromStringToDate(this.issueDate, "MM/yy");
    }
}
