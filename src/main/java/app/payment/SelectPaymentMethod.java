/*
 * Wraps one navigation route for the payment-method selection step as a Parcelable value. The
 * route must be non-null. A masked constructor and a no-argument constructor substitute a default
 * order-methods route when no route is given, so a default-built instance still passes the check.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.payment.navigation.PaymentRoute;

public final class SelectPaymentMethod implements Parcelable {
    public final PaymentRoute navigationOption;

    public SelectPaymentMethod(PaymentRoute navigationOption) {
        Intrinsics.checkNotNullParameter(navigationOption, "navigationOption");
        this.navigationOption = navigationOption;
    }

    @Override
    public boolean equals(Object other) {
        // Identity first, then another SelectPaymentMethod with an equal route.
        if (other != this) {
            if (other instanceof SelectPaymentMethod) {
                SelectPaymentMethod selectPaymentMethod = (SelectPaymentMethod) other;
                if (Intrinsics.areEqual(this.navigationOption, selectPaymentMethod.navigationOption)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        PaymentRoute navigationOption = this.navigationOption;
        return navigationOption != null ? navigationOption.hashCode() : 0;
    }

    public String toString() {
        return "SelectPaymentMethod(navigationOption=" + this.navigationOption + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The route is the only field and is written with its class name, so the creator can
        // restore the right PaymentRoute subtype.
        parcel.writeParcelable(this.navigationOption, flags);
    }

    public static final class SelectPaymentMethodCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return new SelectPaymentMethod((PaymentRoute) in.readParcelable(SelectPaymentMethod.class.getClassLoader()));
        }

        public final Object[] newArray(int size) {
            return new SelectPaymentMethod[size];
        }
    }

    public static final Creator CREATOR = new SelectPaymentMethodCreator();

    // Bit 1 of mask replaces navigationOption with the default route
    public SelectPaymentMethod(PaymentRoute navigationOption, int mask) {
        // Example: mask 1 ignores the passed route and uses a new OrderMethodsRoute built with
        // null, null and 3; mask 0 keeps the passed route.
        this((mask & 1) != 0 ? new PaymentRoute.OrderMethodsRoute(null, null, 3) : navigationOption);
    }

    /**
     * Delegates with null and mask 1, so the null is replaced by the default route before the
     * non-null check runs.
     */
    public SelectPaymentMethod() {
        this(null, 1);
    }
}
