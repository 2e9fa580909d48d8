/*
 * Holds the full data for one payment step as an immutable Parcelable value: the payment method,
 * pre-order response, bank fee, card info, contact info and tokenization info. Every field is
 * checked non-null at construction. copy$default derives a new instance by mixing fields from an
 * existing one with new arguments. equals, hashCode and toString cover all six fields, and the
 * parcel writer and the nested creator share one fixed field order that both sides must keep.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.CustomerContact;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.TokenizationInfo;

public final class PaymentDetails implements Parcelable {
    public final PaymentMethod method;

    public final CreatePreOrderResponse preOrderResponse;

    public final BankFee bankFee;

    public final CardInfo cardInfo;

    public final CustomerContact contactInfo;

    public final TokenizationInfo tokenizationInfo;

    /**
     * @param method           current payment method
     * @param preOrderResponse current pre-order response
     * @param bankFee          bank fee
     * @param cardInfo         card information
     * @param contactInfo      contact information
     * @param tokenizationInfo tokenization information
     */
    public PaymentDetails(PaymentMethod method, CreatePreOrderResponse preOrderResponse, BankFee bankFee, CardInfo cardInfo, CustomerContact contactInfo, TokenizationInfo tokenizationInfo) {
        // Any null argument throws here, so every instance holds six non-null fields; copy$default
        // and the parcel creator both build through this constructor.
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(preOrderResponse, "preOrderResponse");
        Intrinsics.checkNotNullParameter(bankFee, "bankFee");
        Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
        Intrinsics.checkNotNullParameter(contactInfo, "contactInfo");
        Intrinsics.checkNotNullParameter(tokenizationInfo, "tokenizationInfo");
        this.method = method;
        this.preOrderResponse = preOrderResponse;
        this.bankFee = bankFee;
        this.cardInfo = cardInfo;
        this.contactInfo = contactInfo;
        this.tokenizationInfo = tokenizationInfo;
    }

    // Each set bit in mask takes the value from source instead of the given argument
    public static PaymentDetails copy$default(PaymentDetails source, PaymentMethod method, CreatePreOrderResponse preOrderResponse, BankFee bankFee, CardInfo cardInfo, CustomerContact contactInfo, TokenizationInfo tokenizationInfo, int mask) {
        // Mask bits map to the parameters in order: 1 method, 2 preOrderResponse, 4 bankFee, 8
        // cardInfo, 16 contactInfo, 32 tokenizationInfo. Example: mask 6 keeps the source's
        // preOrderResponse and bankFee and uses the passed method, cardInfo, contactInfo and
        // tokenizationInfo.
        if ((mask & 1) != 0) {
            method = source.method;
        }

        if ((mask & 2) != 0) {
            preOrderResponse = source.preOrderResponse;
        }

        if ((mask & 4) != 0) {
            bankFee = source.bankFee;
        }

        if ((mask & 8) != 0) {
            cardInfo = source.cardInfo;
        }

        if ((mask & 16) != 0) {
            contactInfo = source.contactInfo;
        }

        if ((mask & 32) != 0) {
            tokenizationInfo = source.tokenizationInfo;
        }

        // These checks run after the mask is applied, so a null argument is accepted when its bit
        // is set but throws when its bit is clear.
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(preOrderResponse, "preOrderResponse");
        Intrinsics.checkNotNullParameter(bankFee, "bankFee");
        Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
        Intrinsics.checkNotNullParameter(contactInfo, "contactInfo");
        Intrinsics.checkNotNullParameter(tokenizationInfo, "tokenizationInfo");
        return new PaymentDetails(method, preOrderResponse, bankFee, cardInfo, contactInfo, tokenizationInfo);
    }

    @Override
    public boolean equals(Object other) {
        // Identity first, then a PaymentDetails whose six fields are all equal under null-safe
        // comparison.
        if (other != this) {
            if (other instanceof PaymentDetails) {
                PaymentDetails paymentDetails = (PaymentDetails) other;
                if (Intrinsics.areEqual(this.method, paymentDetails.method)) {
                    if (Intrinsics.areEqual(this.preOrderResponse, paymentDetails.preOrderResponse)) {
                        if (Intrinsics.areEqual(this.bankFee, paymentDetails.bankFee)) {
                            if (Intrinsics.areEqual(this.cardInfo, paymentDetails.cardInfo)) {
                                if (Intrinsics.areEqual(this.contactInfo, paymentDetails.contactInfo)) {
                                    if (Intrinsics.areEqual(this.tokenizationInfo, paymentDetails.tokenizationInfo)) {
                                        return true;
                                    }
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
        PaymentMethod paymentMethod = this.method;
        // Combines the six field hashes in declaration order with multiplier 31, using 0 for null,
        // which keeps the hash consistent with equals.
        int result = (paymentMethod != null ? paymentMethod.hashCode() : 0) * 31;
        CreatePreOrderResponse createPreOrderResponse = this.preOrderResponse;
        int result2 = (result + (createPreOrderResponse != null ? createPreOrderResponse.hashCode() : 0)) * 31;
        BankFee bankFee = this.bankFee;
        int result3 = (result2 + (bankFee != null ? bankFee.hashCode() : 0)) * 31;
        CardInfo cardInfo = this.cardInfo;
        int result4 = (result3 + (cardInfo != null ? cardInfo.hashCode() : 0)) * 31;
        CustomerContact customerContact = this.contactInfo;
        int result5 = (result4 + (customerContact != null ? customerContact.hashCode() : 0)) * 31;
        TokenizationInfo tokenizationInfo = this.tokenizationInfo;
        return result5 + (tokenizationInfo != null ? tokenizationInfo.hashCode() : 0);
    }

    public String toString() {
        // Labels the output Finish rather than the class name, so log lines from this value read
        // Finish(...).
        return "Finish(method=" + this.method + ", preOrderResponse=" + this.preOrderResponse + ", bankFee=" + this.bankFee + ", cardInfo=" + this.cardInfo + ", contactInfo=" + this.contactInfo + ", tokenizationInfo=" + this.tokenizationInfo + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The method goes first via writeParcelable, which stores its class name so a
        // PaymentMethod subtype can be rebuilt. The other five fields follow through their own
        // writeToParcel without markers, so their order must match the creator exactly.
        parcel.writeParcelable(this.method, flags);
        this.preOrderResponse.writeToParcel(parcel, 0);
        this.bankFee.writeToParcel(parcel, 0);
        this.cardInfo.writeToParcel(parcel, 0);
        this.contactInfo.writeToParcel(parcel, 0);
        this.tokenizationInfo.writeToParcel(parcel, 0);
    }

    public static final class PaymentDetailsCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates constructor arguments left to right, so the reads happen in the write
            // order: method, preOrderResponse, bankFee, cardInfo, contactInfo, tokenizationInfo.
            return new PaymentDetails((PaymentMethod) in.readParcelable(PaymentDetails.class.getClassLoader()), (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in), (BankFee) BankFee.CREATOR.createFromParcel(in), (CardInfo) CardInfo.CREATOR.createFromParcel(in), (CustomerContact) CustomerContact.CREATOR.createFromParcel(in), (TokenizationInfo) TokenizationInfo.CREATOR.createFromParcel(in));
        }

        /**
         * Typed array factory that Parcelable.Creator requires.
         */
        public final Object[] newArray(int size) {
            return new PaymentDetails[size];
        }
    }

    /**
     * Static CREATOR field that the Android framework looks up by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator CREATOR = new PaymentDetailsCreator();
}
