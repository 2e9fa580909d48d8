/*
 * Bundles an optional order, a pre-order response, a list of payment-system entries and the
 * payment method for a QR payment, as an immutable Parcelable value. The constructor requires
 * every field except order to be non-null, and equals and hashCode compare all four fields. The
 * list goes into the parcel as a count followed by each entry. The nested creator reads back the
 * order, response, list and method in that exact sequence.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;

public final class QrPaymentInfo implements Parcelable {
    public final Order order;

    public final CreatePreOrderResponse preOrderResponse;

    public final List paymentSystemsInfo;

    public final PaymentMethod method;

    public QrPaymentInfo(Order order, CreatePreOrderResponse preOrderResponse, List paymentSystemsInfo, PaymentMethod method) {
        // order is not checked, so it may be null; writeParcelable and readParcelable carry a null
        // order through the parcel.
        Intrinsics.checkNotNullParameter(preOrderResponse, "preOrderResponse");
        Intrinsics.checkNotNullParameter(paymentSystemsInfo, "paymentSystemsInfo");
        Intrinsics.checkNotNullParameter(method, "method");
        this.order = order;
        this.preOrderResponse = preOrderResponse;
        this.paymentSystemsInfo = paymentSystemsInfo;
        this.method = method;
    }

    @Override
    public boolean equals(Object other) {
        if (other != this) {
            if (other instanceof QrPaymentInfo) {
                QrPaymentInfo qrPaymentInfo = (QrPaymentInfo) other;
                if (Intrinsics.areEqual(this.order, qrPaymentInfo.order)) {
                    if (Intrinsics.areEqual(this.preOrderResponse, qrPaymentInfo.preOrderResponse)) {
                        if (Intrinsics.areEqual(this.paymentSystemsInfo, qrPaymentInfo.paymentSystemsInfo)) {
                            if (Intrinsics.areEqual(this.method, qrPaymentInfo.method)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Order order = this.order;
        int result = (order != null ? order.hashCode() : 0) * 31;
        CreatePreOrderResponse createPreOrderResponse = this.preOrderResponse;
        int result2 = (result + (createPreOrderResponse != null ? createPreOrderResponse.hashCode() : 0)) * 31;
        List list = this.paymentSystemsInfo;
        int result3 = (result2 + (list != null ? list.hashCode() : 0)) * 31;
        PaymentMethod paymentMethod = this.method;
        return result3 + (paymentMethod != null ? paymentMethod.hashCode() : 0);
    }

    public String toString() {
        return "QrPaymentInfo(order=" + this.order + ", preOrderResponse=" + this.preOrderResponse + ", paymentSystemsInfo=" + this.paymentSystemsInfo + ", method=" + this.method + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order goes first with its class recorded, then the response without a marker.
        parcel.writeParcelable(this.order, flags);
        this.preOrderResponse.writeToParcel(parcel, 0);
        Collection infos = this.paymentSystemsInfo;
        // The count comes before the entries because the reader allocates and loops by this
        // number. Example: three entries write 3 and then three blocks; every element must be a
        // PaymentSystemsInfo or the cast below throws ClassCastException.
        parcel.writeInt(infos.size());
        Iterator iterator = infos.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            PaymentSystemsInfo info = (PaymentSystemsInfo) element;
            info.writeToParcel(parcel, 0);
        }

        // The method is written last, after all list entries, so the reader reaches it only after
        // consuming exactly the counted entries.
        parcel.writeParcelable(this.method, flags);
    }

    public static final class QrPaymentInfoCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            Order order = (Order) in.readParcelable(QrPaymentInfo.class.getClassLoader());
            CreatePreOrderResponse preOrderResponse = (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in);
            int length = in.readInt();
            // Capacity comes from the stored count; a negative count makes the ArrayList
            // constructor throw before the loop runs.
            Collection paymentSystemsInfo = (List) (new ArrayList(length));

            // Counts down from the stored length and reads one entry per step: 3, 2, 1, then stops
            // at 0.
            while (length != 0) {
                paymentSystemsInfo.add((PaymentSystemsInfo) PaymentSystemsInfo.CREATOR.createFromParcel(in));
                --length;
            }

            PaymentMethod method = (PaymentMethod) in.readParcelable(QrPaymentInfo.class.getClassLoader());
            return new QrPaymentInfo(order, preOrderResponse, (List) paymentSystemsInfo, method);
        }

        public final Object[] newArray(int size) {
            return new QrPaymentInfo[size];
        }
    }

    /**
     * Static CREATOR that the Android framework finds by name when it reads a QrPaymentInfo from a
     * Parcel.
     */
    public static final Creator CREATOR = (Creator) (new QrPaymentInfoCreator());
}
