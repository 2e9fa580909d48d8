/*
 * Returns true only when the parsed expiry date lies before the current moment and the resolver
 * accepts the card code's expiry month.
 */
package app.cardform;

import java.util.Calendar;
import java.util.Date;

public final class ExpiryValidator implements io.reactivex.functions.Function {
   public final CardBankResolver repository;
   public final String cardCode;

   public ExpiryValidator(CardBankResolver repository, String cardCode) {
      this.repository = repository;
      this.cardCode = cardCode;
   }

   @Override
   public Object apply(Object value) {
      Date formattedIssueDate = (Date)value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formattedIssueDate, "formattedIssueDate");
      this.repository.getClass();
      Calendar calendar = Calendar.getInstance();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
      Date now = calendar.getTime();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance().time");
      // The clock is read on every apply, and && skips the month check when the date is not before
      // now.
      return formattedIssueDate.before(now) && this.repository.isValidExpiryMonth(this.cardCode);
   }
}
