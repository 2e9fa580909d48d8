/*
 * Pairs a pre-order response with a payment method as an immutable Parcelable value. Both fields
 * must be non-null, equals and hashCode use both, and the parcel writer and the nested creator
 * share the same two-step field order.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;

public final class PreOrderMethod implements Parcelable {
    public final CreatePreOrderResponse preOrderResponse;

    public final PaymentMethod method;

    public PreOrderMethod(CreatePreOrderResponse preOrderResponse, PaymentMethod method) {
        Intrinsics.checkNotNullParameter(preOrderResponse, "preOrderResponse");
        Intrinsics.checkNotNullParameter(method, "method");
        this.preOrderResponse = preOrderResponse;
        this.method = method;
    }

    @Override
    public boolean equals(Object other) {
        // Identity first, then a PreOrderMethod with an equal response and an equal method under
        // null-safe comparison.
        if (other != this) {
            if (other instanceof PreOrderMethod) {
                PreOrderMethod preOrderMethod = (PreOrderMethod) other;
                if (Intrinsics.areEqual(this.preOrderResponse, preOrderMethod.preOrderResponse)) {
                    if (Intrinsics.areEqual(this.method, preOrderMethod.method)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        CreatePreOrderResponse createPreOrderResponse = this.preOrderResponse;
        // Response hash times 31 plus method hash, with 0 standing in for null.
        int result = (createPreOrderResponse != null ? createPreOrderResponse.hashCode() : 0) * 31;
        PaymentMethod paymentMethod = this.method;
        return result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
    }

    public String toString() {
        // Output is labeled InputPaymentInfo rather than the class name.
        return "InputPaymentInfo(preOrderResponse=" + this.preOrderResponse + ", method=" + this.method + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The response goes first with no type marker, so the creator must read it first through
        // its CREATOR. The method follows via writeParcelable, which stores its class so a subtype
        // can be restored.
        this.preOrderResponse.writeToParcel(parcel, 0);
        parcel.writeParcelable(this.method, flags);
    }

    public static final class PreOrderMethodCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in write order, using this class's class loader to resolve the stored
            // PaymentMethod class.
            return new PreOrderMethod((CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in), (PaymentMethod) in.readParcelable(PreOrderMethod.class.getClassLoader()));
        }

        public final Object[] newArray(int size) {
            return new PreOrderMethod[size];
        }
    }

    public static final Creator CREATOR = new PreOrderMethodCreator();
}
