package app.payment.card;

import java.util.Calendar;
import java.util.Date;

import io.reactivex.functions.Function;

/**
 * An issue date is valid when its month has begun, so it is not after now, and the typed month is
 * 1 to 12 ("13/20" parses leniently but fails here).
 */
public final class IssueDateCheck implements Function {
    private final CardDetector interactor;
    private final String issueDate;

    public IssueDateCheck(CardDetector interactor, String issueDate) {
        this.interactor = interactor;
        this.issueDate = issueDate;
    }

    @Override
    public Object apply(Object value) {
        Date date = (Date) value;
        return !date.after(Calendar.getInstance().getTime()) && this.interactor.isExpiryValid(this.issueDate);
    }
}
