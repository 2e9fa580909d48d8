/*
 * Helper functions over PaymentMethod lists and values: finding a method by type id, choosing a
 * drawable, and reading the bank list of the method kinds that carry banks.
 */
package vn.wellaren.paymentsdk.data.model;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

public final class PaymentMethodKt {

    /**
     * Returns the first method whose getType equals id, or null when no method matches or the list
     * is empty.
     */
    public static final PaymentMethod findPaymentMethod(List<? extends PaymentMethod> paymentMethods, int id) {
        Iterator<? extends PaymentMethod> iterator = paymentMethods.iterator();
        PaymentMethod item = null;
        while (iterator.hasNext()) {
            PaymentMethod element = iterator.next();
            if (element.getType() == id) {
                item = element;
                break;
            }
        }
        return item;
    }

    public static final int getDrawable(int logo, int defaultLogo) {
        return logo;
    }

    public static final List<Bank> getBanks(PaymentMethod paymentMethod) {
        // Only DomesticCard, InternationalCard, Token, Recurring and Installment return
        // getBanks(); any other kind, and a null argument, get an empty list.
        return paymentMethod instanceof PaymentMethod.DomesticCard ||
                paymentMethod instanceof PaymentMethod.InternationalCard ||
                paymentMethod instanceof PaymentMethod.Token ||
                paymentMethod instanceof PaymentMethod.Recurring ||
                paymentMethod instanceof PaymentMethod.Installment ? paymentMethod.getBanks() : CollectionsKt.emptyList();
    }
}
