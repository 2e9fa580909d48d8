/*
 * Bundles a pre-order response, a chosen payment token, card and tokenization data and the payment
 * method into one immutable value that can travel through an Android Parcel. The constructor
 * rejects any null argument, and equals and hashCode compare all five fields. writeToParcel and
 * the nested creator must write and read the fields in exactly the same order for a round trip to
 * rebuild an equal object.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.TokenizationInfo;

public final class CustomerInfo implements Parcelable {
    public final CreatePreOrderResponse preOrderResponse;

    public final PaymentToken paymentToken;

    public final CardInfo cardInfo;

    public final TokenizationInfo tokenizationInfo;

    public final PaymentMethod method;

    /**
     * @param preOrderResponse a CreatePreOrderResponse object
     * @param paymentToken     a PaymentToken object
     * @param cardInfo         card information
     * @param tokenizationInfo tokenization information
     * @param method           current payment method
     */
    public CustomerInfo(CreatePreOrderResponse preOrderResponse, PaymentToken paymentToken, CardInfo cardInfo, TokenizationInfo tokenizationInfo, PaymentMethod method) {
        // Each check throws before any field is set, so no instance is built with a null field,
        // including instances rebuilt by the parcel creator.
        Intrinsics.checkNotNullParameter(preOrderResponse, "preOrderResponse");
        Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
        Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
        Intrinsics.checkNotNullParameter(tokenizationInfo, "tokenizationInfo");
        Intrinsics.checkNotNullParameter(method, "method");
        this.preOrderResponse = preOrderResponse;
        this.paymentToken = paymentToken;
        this.cardInfo = cardInfo;
        this.tokenizationInfo = tokenizationInfo;
        this.method = method;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first; otherwise the other object must be a CustomerInfo whose five
        // fields are all equal under null-safe Intrinsics.areEqual.
        if (other != this) {
            if (other instanceof CustomerInfo) {
                CustomerInfo customerInfo = (CustomerInfo) other;
                if (Intrinsics.areEqual(this.preOrderResponse, customerInfo.preOrderResponse)) {
                    if (Intrinsics.areEqual(this.paymentToken, customerInfo.paymentToken)) {
                        if (Intrinsics.areEqual(this.cardInfo, customerInfo.cardInfo)) {
                            if (Intrinsics.areEqual(this.tokenizationInfo, customerInfo.tokenizationInfo)) {
                                if (Intrinsics.areEqual(this.method, customerInfo.method)) {
                                    return true;
                                }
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
        CreatePreOrderResponse createPreOrderResponse = this.preOrderResponse;
        // Standard 31-multiplier fold over the fields in declaration order, with 0 for a null
        // field, so objects that are equal under equals get the same hash.
        int result = (createPreOrderResponse != null ? createPreOrderResponse.hashCode() : 0) * 31;
        PaymentToken paymentToken = this.paymentToken;
        int result2 = (result + (paymentToken != null ? paymentToken.hashCode() : 0)) * 31;
        CardInfo cardInfo = this.cardInfo;
        int result3 = (result2 + (cardInfo != null ? cardInfo.hashCode() : 0)) * 31;
        TokenizationInfo tokenizationInfo = this.tokenizationInfo;
        int result4 = (result3 + (tokenizationInfo != null ? tokenizationInfo.hashCode() : 0)) * 31;
        PaymentMethod paymentMethod = this.method;
        return result4 + (paymentMethod != null ? paymentMethod.hashCode() : 0);
    }

    public String toString() {
        return "CustomerInfo(preOrderResponse=" + this.preOrderResponse + ", paymentToken=" + this.paymentToken + ", cardInfo=" + this.cardInfo + ", tokenizationInfo=" + this.tokenizationInfo + ", method=" + this.method + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The first four fields are written through their own writeToParcel with no type marker,
        // so the reader must call the matching CREATOR in the same order. The method goes last via
        // writeParcelable, which records its class so any PaymentMethod subtype can be restored.
        this.preOrderResponse.writeToParcel(parcel, 0);
        this.paymentToken.writeToParcel(parcel, 0);
        this.cardInfo.writeToParcel(parcel, 0);
        this.tokenizationInfo.writeToParcel(parcel, 0);
        parcel.writeParcelable(this.method, flags);
    }

    public static final class CustomerInfoCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in the write order: the four concrete types through their CREATORs, then the
            // method with this class's loader; changing either side alone shifts every later read.
            return new CustomerInfo((CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in), (PaymentToken) PaymentToken.CREATOR.createFromParcel(in), (CardInfo) CardInfo.CREATOR.createFromParcel(in), (TokenizationInfo) TokenizationInfo.CREATOR.createFromParcel(in), (PaymentMethod) in.readParcelable(CustomerInfo.class.getClassLoader()));
        }

        /**
         * Array factory that Parcelable.Creator requires for typed arrays.
         */
        public final Object[] newArray(int size) {
            return new CustomerInfo[size];
        }
    }

    public static final Creator CREATOR = new CustomerInfoCreator();
}
