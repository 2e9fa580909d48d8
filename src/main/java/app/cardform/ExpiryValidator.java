package app.cardform;

import java.util.Calendar;
import java.util.Date;

/**
 * Checks the parsed date against the current time and also asks the repository about the card
 * code.
 */
public final class ExpiryValidator implements t8.f_2 {
   public final CardBankResolver repository;
   public final String cardCode;

   public ExpiryValidator(CardBankResolver repository, String cardCode) {
      this.repository = repository;
      this.cardCode = cardCode;
   }

   @Override
   public Object apply(Object value) {
      Date formattedIssueDate = (Date)value;
      a9.m_2.i(formattedIssueDate, "formattedIssueDate");
      this.repository.getClass();
      Calendar calendar = Calendar.getInstance();
      a9.m_2.d(calendar, "Calendar.getInstance()");
      Date now = calendar.getTime();
      a9.m_2.d(now, "Calendar.getInstance().time");
      // True only when the date is strictly before now and isValidExpiryMonth accepts cardCode.
      // Both must hold.
      return formattedIssueDate.before(now) && this.repository.isValidExpiryMonth(this.cardCode);
   }
}
