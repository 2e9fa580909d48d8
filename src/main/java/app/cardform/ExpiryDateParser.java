/*
 * Parses the stored expiry text with the pattern MM/yy each time call runs, on whichever thread
 * invokes it.
 */
package app.cardform;

import java.util.concurrent.Callable;

import vn.wellaren.core.util.DateUtils;

public final class ExpiryDateParser implements Callable {
   public final String dateText;

   public ExpiryDateParser(String dateText) {
      this.dateText = dateText;
   }

   @Override
   public Object call() {
      return DateUtils.INSTANCE.fromStringToDate(this.dateText, "MM/yy");
   }
}
