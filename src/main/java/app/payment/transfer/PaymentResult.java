/*
 * Models the outcome of a payment as a family of Parcelable value objects with final fields, so
 * results can be passed between Android components. QRPay carries a pre-order response, a payment
 * method and three optional amounts. The four ExtraResult variants share one identical field
 * layout and differ only in their class. Each concrete type pairs writeToParcel with a nested
 * Creator whose createFromParcel reads the same fields in the same order, so the two must always
 * be edited together. Constructors reject null for the required references, while equals, hashCode
 * and toString cover every field in declaration order.
 */
package app.payment.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.GetOrderInfoResponse;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.ResponseObject;

/**
 * Abstract base for the result types; it adds no state, so the Parcelable methods are left to each
 * concrete subclass.
 */
public abstract class PaymentResult implements Parcelable {

    public PaymentResult() {
    }

    /**
     * Ignores its marker argument and delegates to the no-arg constructor; subclasses reach this
     * overload by calling super(null), which resolves here because it is the only one-argument
     * constructor.
     */
    public /* synthetic */ PaymentResult(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Result holding a pre-order response and a payment method, plus three amounts that may each
     * be absent.
     */
    public static final class QRPay extends PaymentResult {
        /**
         * Android looks up this static field by name when unparcelling, so it must stay public,
         * static and named exactly CREATOR.
         */
        public static final Parcelable.Creator CREATOR = new QRPayCreator();

        public final CreatePreOrderResponse preOrderResponse;

        public final PaymentMethod method;

        /**
         * Nullable, like the two amounts below; writeToParcel records whether it is present with a
         * leading int flag.
         */
        public final Double paidAmount;

        public final Double orderAmount;

        public final Double originalAmount;

        /**
         * Fails fast with an exception naming the parameter if preOrderResponse or method is null;
         * the three amounts are stored as given, null included.
         */
        public QRPay(CreatePreOrderResponse preOrderResponse, PaymentMethod method, Double paidAmount, Double orderAmount, Double originalAmount) {
            super(null);
            Intrinsics.checkParameterIsNotNull(preOrderResponse, "preOrderResponse");
            Intrinsics.checkParameterIsNotNull(method, "method");
            this.preOrderResponse = preOrderResponse;
            this.method = method;
            this.paidAmount = paidAmount;
            this.orderAmount = orderAmount;
            this.originalAmount = originalAmount;
        }

        @Override
        public int describeContents() {
            // Zero tells the framework the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            // Identity shortcut first; otherwise the other object must be a QRPay and match on all
            // five fields.
            if (this != obj) {
                if (obj instanceof QRPay) {
                    QRPay other = (QRPay) obj;
                    // Intrinsics.areEqual is a null-safe equals, so two QRPay objects whose
                    // paidAmount is null on both sides still compare equal.
                    if (Intrinsics.areEqual(this.preOrderResponse, other.preOrderResponse) && Intrinsics.areEqual(this.method, other.method) && Intrinsics.areEqual(this.paidAmount, other.paidAmount) && Intrinsics.areEqual(this.orderAmount, other.orderAmount) && Intrinsics.areEqual(this.originalAmount, other.originalAmount)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
            int i = 0;
            // Each field's hash is folded in with a multiplier of 31 and null counts as 0; with
            // preOrderResponse hash 1, method hash 1 and all amounts null, the result is 1*31^4 +
            // 1*31^3 = 923521 + 29791 = 953312. Int overflow wraps silently, which hashing
            // tolerates.
            int hashCode = (preOrderResponse != null ? preOrderResponse.hashCode() : 0) * 31;
            PaymentMethod method = this.method;
            int hashCode2 = (hashCode + (method != null ? method.hashCode() : 0)) * 31;
            Double paidAmount = this.paidAmount;
            int hashCode3 = (hashCode2 + (paidAmount != null ? paidAmount.hashCode() : 0)) * 31;
            Double orderAmount = this.orderAmount;
            int hashCode4 = (hashCode3 + (orderAmount != null ? orderAmount.hashCode() : 0)) * 31;
            Double originalAmount = this.originalAmount;
            if (originalAmount != null) {
                i = originalAmount.hashCode();
            }
            return hashCode4 + i;
        }

        @Override
        public String toString() {
            // Lists all five fields by name; absent amounts print as null.
            return "QRPay(preOrderResponse=" + this.preOrderResponse + ", method=" + this.method + ", paidAmount=" + this.paidAmount + ", orderAmount=" + this.orderAmount + ", originalAmount=" + this.originalAmount + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order here is the read order in QRPayCreator.createFromParcel: pre-order
            // response, method, then paidAmount, orderAmount and originalAmount.
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
            // Written inline with flags 0, with no null flag and no class name, which the
            // constructor's non-null check allows; the reader must therefore call
            // CreatePreOrderResponse.CREATOR directly rather than readParcelable.
            preOrderResponse.writeToParcel(parcel, 0);
            // writeParcelable records the concrete class name before the contents, which is why
            // the reader needs a class loader for this entry.
            parcel.writeParcelable(this.method, i);
            Double paidAmount = this.paidAmount;
            // Presence flag: 1 followed by the double when set, a lone 0 when null; for paidAmount
            // 5.0 the parcel gets int 1 then double 5.0, for null it gets only int 0.
            if (paidAmount != null) {
                parcel.writeInt(1);
                parcel.writeDouble(paidAmount.doubleValue());
            } else {
                parcel.writeInt(0);
            }
            Double orderAmount = this.orderAmount;
            if (orderAmount != null) {
                parcel.writeInt(1);
                parcel.writeDouble(orderAmount.doubleValue());
            } else {
                parcel.writeInt(0);
            }
            Double originalAmount = this.originalAmount;
            if (originalAmount != null) {
                parcel.writeInt(1);
                parcel.writeDouble(originalAmount.doubleValue());
                // Returns early so the trailing writeInt(0) runs only for a null originalAmount.
                return;
            }
            parcel.writeInt(0);
        }

        public static final class QRPayCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // Java evaluates constructor arguments left to right, so the reads below run in
                // exactly the order writeToParcel wrote them; reordering the arguments would
                // misalign every later read. Each amount reads its flag first and calls readDouble
                // only when the flag is non-zero, and the rebuilt object passes through the same
                // constructor null checks.
                return new QRPay((CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in),
                        (PaymentMethod) in.readParcelable(QRPay.class.getClassLoader()),
                        in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null,
                        in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null,
                        in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null);
            }

            @Override
            public final Object[] newArray(int i) {
                // Required by Parcelable.Creator so framework code can build a typed QRPay array
                // of the requested size.
                return new QRPay[i];
            }
        }
    }

    /**
     * Abstract parent of four variants that each hold the same six values; its abstract getters
     * let callers read those values without knowing which variant they have.
     */
    public static abstract class ExtraResult extends PaymentResult {

        public ExtraResult() {
            // Passes null to pick PaymentResult's marker constructor, which in turn runs the
            // no-arg one.
            super(null);
        }

        /**
         * Same marker pattern as in PaymentResult: the argument is ignored.
         */
        public /* synthetic */ ExtraResult(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each concrete variant implements these getters by returning its matching final field;
         * getOrderInfo may return null, whereas getMethod, getPreOrderResponse and getResponse
         * return values the constructors checked for null.
         */
        public abstract int getGroupType();

        public abstract PaymentMethod getMethod();

        public abstract GetOrderInfoResponse getOrderInfo();

        public abstract double getOriginalAmount();

        public abstract CreatePreOrderResponse getPreOrderResponse();

        public abstract ResponseObject getResponse();

        /**
         * First of four field-for-field identical variants; only the class itself sets it apart
         * from SuccessExtra, SuccessInsufficient and Insufficient.
         */
        public static final class Extra extends ExtraResult {
            public static final Parcelable.Creator CREATOR = new ExtraCreator();

            public final int groupType;

            /**
             * The only optional reference in the variant, and so the only one parcelled behind a
             * presence flag.
             */
            public final GetOrderInfoResponse orderInfo;

            public final ResponseObject response;

            /**
             * A primitive double, so unlike QRPay's amounts it cannot be absent and is parcelled
             * without a flag.
             */
            public final double originalAmount;

            public final CreatePreOrderResponse preOrderResponse;

            public final PaymentMethod method;

            /**
             * Null checks cover response, preOrderResponse and method; orderInfo may be null, and
             * groupType and originalAmount accept any value.
             */
            public Extra(int groupType, GetOrderInfoResponse orderInfo, ResponseObject response, double originalAmount, CreatePreOrderResponse preOrderResponse, PaymentMethod method) {
                super(null);
                Intrinsics.checkParameterIsNotNull(response, "response");
                Intrinsics.checkParameterIsNotNull(preOrderResponse, "preOrderResponse");
                Intrinsics.checkParameterIsNotNull(method, "method");
                this.groupType = groupType;
                this.orderInfo = orderInfo;
                this.response = response;
                this.originalAmount = originalAmount;
                this.preOrderResponse = preOrderResponse;
                this.method = method;
            }

            @Override
            public int getGroupType() {
                return this.groupType;
            }

            @Override
            public PaymentMethod getMethod() {
                return this.method;
            }

            @Override
            public GetOrderInfoResponse getOrderInfo() {
                return this.orderInfo;
            }

            @Override
            public double getOriginalAmount() {
                return this.originalAmount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Extra) {
                        Extra other = (Extra) obj;
                        // originalAmount is compared with Double.compare rather than ==, so NaN
                        // equals NaN while 0.0 and -0.0 are unequal, in line with the bit-based
                        // hash below.
                        if (this.groupType == other.groupType && Intrinsics.areEqual(this.orderInfo, other.orderInfo) && Intrinsics.areEqual(this.response, other.response) && Double.compare(this.originalAmount, other.originalAmount) == 0 && Intrinsics.areEqual(this.preOrderResponse, other.preOrderResponse) && Intrinsics.areEqual(this.method, other.method)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public CreatePreOrderResponse getPreOrderResponse() {
                return this.preOrderResponse;
            }

            @Override
            public ResponseObject getResponse() {
                return this.response;
            }

            @Override
            public int hashCode() {
                // Same 31-multiplier fold as QRPay, starting from groupType: groupType 2 with a
                // null orderInfo gives (62 + 0) * 31 = 1922 before response is added.
                int i = this.groupType * 31;
                GetOrderInfoResponse orderInfo = this.orderInfo;
                int i2 = 0;
                int hashCode = (i + (orderInfo != null ? orderInfo.hashCode() : 0)) * 31;
                ResponseObject response = this.response;
                int hashCode2 = (hashCode + (response != null ? response.hashCode() : 0)) * 31;
                // Reduces the 64-bit pattern to 32 bits by XOR of its two halves, the same value
                // Double.hashCode gives; for 1.0 the bits 0x3FF0000000000000 reduce to 1072693248.
                long doubleToLongBits = Double.doubleToLongBits(this.originalAmount);
                int i3 = (hashCode2 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                int hashCode3 = (i3 + (preOrderResponse != null ? preOrderResponse.hashCode() : 0)) * 31;
                PaymentMethod method = this.method;
                if (method != null) {
                    i2 = method.hashCode();
                }
                return hashCode3 + i2;
            }

            @Override
            public String toString() {
                return "Extra(groupType=" + this.groupType + ", orderInfo=" + this.orderInfo + ", response=" + this.response + ", originalAmount=" + this.originalAmount + ", preOrderResponse=" + this.preOrderResponse + ", method=" + this.method + ")";
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                // Wire layout, matched by ExtraCreator: groupType, orderInfo flag and body,
                // response, originalAmount, preOrderResponse, then method with its class name.
                parcel.writeInt(this.groupType);
                GetOrderInfoResponse orderInfo = this.orderInfo;
                if (orderInfo != null) {
                    parcel.writeInt(1);
                    orderInfo.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                ResponseObject response = this.response;
                // No flag is needed for response because the constructor forbids null; like
                // preOrderResponse it is written inline with flags 0.
                response.writeToParcel(parcel, 0);
                parcel.writeDouble(this.originalAmount);
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                preOrderResponse.writeToParcel(parcel, 0);
                // Only method receives the caller's flags i, through writeParcelable.
                parcel.writeParcelable(this.method, i);
            }

            public static final class ExtraCreator implements Parcelable.Creator {
                @Override
                public final Object createFromParcel(Parcel in) {
                    Intrinsics.checkParameterIsNotNull(in, "in");
                    // Reads in write order: the second readInt is the orderInfo flag, and
                    // GetOrderInfoResponse.CREATOR runs only when it is non-zero, leaving
                    // orderInfo null otherwise.
                    return new Extra(in.readInt(),
                            in.readInt() != 0 ? (GetOrderInfoResponse) GetOrderInfoResponse.CREATOR.createFromParcel(in) : null,
                            (ResponseObject) ResponseObject.CREATOR.createFromParcel(in), in.readDouble(),
                            (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in),
                            (PaymentMethod) in.readParcelable(Extra.class.getClassLoader()));
                }

                @Override
                public final Object[] newArray(int i) {
                    // Supplies a typed Extra array for framework code that unparcels arrays of
                    // this type.
                    return new Extra[i];
                }
            }
        }

        /**
         * Same six fields, constructor checks and parcel layout as Extra, but a separate final
         * class, so callers can branch on its type.
         */
        public static final class SuccessExtra extends ExtraResult {
            public static final Parcelable.Creator CREATOR = new SuccessExtraCreator();

            public final int groupType;

            public final GetOrderInfoResponse orderInfo;

            public final ResponseObject response;

            public final double originalAmount;

            public final CreatePreOrderResponse preOrderResponse;

            public final PaymentMethod method;

            public SuccessExtra(int groupType, GetOrderInfoResponse orderInfo, ResponseObject response, double originalAmount, CreatePreOrderResponse preOrderResponse, PaymentMethod method) {
                super(null);
                Intrinsics.checkParameterIsNotNull(response, "response");
                Intrinsics.checkParameterIsNotNull(preOrderResponse, "preOrderResponse");
                Intrinsics.checkParameterIsNotNull(method, "method");
                this.groupType = groupType;
                this.orderInfo = orderInfo;
                this.response = response;
                this.originalAmount = originalAmount;
                this.preOrderResponse = preOrderResponse;
                this.method = method;
            }

            @Override
            public int getGroupType() {
                return this.groupType;
            }

            @Override
            public PaymentMethod getMethod() {
                return this.method;
            }

            @Override
            public GetOrderInfoResponse getOrderInfo() {
                return this.orderInfo;
            }

            @Override
            public double getOriginalAmount() {
                return this.originalAmount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof SuccessExtra) {
                        SuccessExtra other = (SuccessExtra) obj;
                        // Because the instanceof test names SuccessExtra, an Extra carrying
                        // identical values never equals this object.
                        if (this.groupType == other.groupType && Intrinsics.areEqual(this.orderInfo, other.orderInfo) && Intrinsics.areEqual(this.response, other.response) && Double.compare(this.originalAmount, other.originalAmount) == 0 && Intrinsics.areEqual(this.preOrderResponse, other.preOrderResponse) && Intrinsics.areEqual(this.method, other.method)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public CreatePreOrderResponse getPreOrderResponse() {
                return this.preOrderResponse;
            }

            @Override
            public ResponseObject getResponse() {
                return this.response;
            }

            @Override
            public int hashCode() {
                // Same formula as Extra, so an Extra and a SuccessExtra with the same fields get
                // the same hash in hash-based collections; equals still keeps them apart.
                int i = this.groupType * 31;
                GetOrderInfoResponse orderInfo = this.orderInfo;
                int i2 = 0;
                int hashCode = (i + (orderInfo != null ? orderInfo.hashCode() : 0)) * 31;
                ResponseObject response = this.response;
                int hashCode2 = (hashCode + (response != null ? response.hashCode() : 0)) * 31;
                long doubleToLongBits = Double.doubleToLongBits(this.originalAmount);
                int i3 = (hashCode2 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                int hashCode3 = (i3 + (preOrderResponse != null ? preOrderResponse.hashCode() : 0)) * 31;
                PaymentMethod method = this.method;
                if (method != null) {
                    i2 = method.hashCode();
                }
                return hashCode3 + i2;
            }

            @Override
            public String toString() {
                // The class name leads the string, which is the only place the printed form
                // differs from the other three variants.
                return "SuccessExtra(groupType=" + this.groupType + ", orderInfo=" + this.orderInfo + ", response=" + this.response + ", originalAmount=" + this.originalAmount + ", preOrderResponse=" + this.preOrderResponse + ", method=" + this.method + ")";
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                // Must mirror SuccessExtraCreator field for field; any change on one side needs
                // the same change on the other.
                parcel.writeInt(this.groupType);
                GetOrderInfoResponse orderInfo = this.orderInfo;
                if (orderInfo != null) {
                    parcel.writeInt(1);
                    orderInfo.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                ResponseObject response = this.response;
                response.writeToParcel(parcel, 0);
                parcel.writeDouble(this.originalAmount);
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                preOrderResponse.writeToParcel(parcel, 0);
                parcel.writeParcelable(this.method, i);
            }

            public static final class SuccessExtraCreator implements Parcelable.Creator {
                @Override
                public final Object createFromParcel(Parcel in) {
                    Intrinsics.checkParameterIsNotNull(in, "in");
                    // The class loader passed to readParcelable resolves the PaymentMethod class
                    // named in the parcel.
                    return new SuccessExtra(in.readInt(),
                            in.readInt() != 0 ? (GetOrderInfoResponse) GetOrderInfoResponse.CREATOR.createFromParcel(in) : null,
                            (ResponseObject) ResponseObject.CREATOR.createFromParcel(in), in.readDouble(),
                            (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in),
                            (PaymentMethod) in.readParcelable(SuccessExtra.class.getClassLoader()));
                }

                @Override
                public final Object[] newArray(int i) {
                    return new SuccessExtra[i];
                }
            }
        }

        /**
         * Another variant with Extra's exact layout; code that branches on result type tells it
         * apart only by an instanceof check or its class.
         */
        public static final class SuccessInsufficient extends ExtraResult {
            public static final Parcelable.Creator CREATOR = new SuccessInsufficientCreator();

            public final int groupType;

            public final GetOrderInfoResponse orderInfo;

            public final ResponseObject response;

            public final double originalAmount;

            public final CreatePreOrderResponse preOrderResponse;

            public final PaymentMethod method;

            public SuccessInsufficient(int groupType, GetOrderInfoResponse orderInfo, ResponseObject response, double originalAmount, CreatePreOrderResponse preOrderResponse, PaymentMethod method) {
                super(null);
                // A null response, preOrderResponse or method raises an exception here, also when
                // createFromParcel rebuilds the object from a parcel.
                Intrinsics.checkParameterIsNotNull(response, "response");
                Intrinsics.checkParameterIsNotNull(preOrderResponse, "preOrderResponse");
                Intrinsics.checkParameterIsNotNull(method, "method");
                this.groupType = groupType;
                this.orderInfo = orderInfo;
                this.response = response;
                this.originalAmount = originalAmount;
                this.preOrderResponse = preOrderResponse;
                this.method = method;
            }

            @Override
            public int getGroupType() {
                return this.groupType;
            }

            @Override
            public PaymentMethod getMethod() {
                return this.method;
            }

            @Override
            public GetOrderInfoResponse getOrderInfo() {
                return this.orderInfo;
            }

            @Override
            public double getOriginalAmount() {
                return this.originalAmount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof SuccessInsufficient) {
                        SuccessInsufficient other = (SuccessInsufficient) obj;
                        // Class-specific instanceof plus a comparison of all six fields, with
                        // orderInfo, response, preOrderResponse and method compared null-safely.
                        if (this.groupType == other.groupType && Intrinsics.areEqual(this.orderInfo, other.orderInfo) && Intrinsics.areEqual(this.response, other.response) && Double.compare(this.originalAmount, other.originalAmount) == 0 && Intrinsics.areEqual(this.preOrderResponse, other.preOrderResponse) && Intrinsics.areEqual(this.method, other.method)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public CreatePreOrderResponse getPreOrderResponse() {
                return this.preOrderResponse;
            }

            @Override
            public ResponseObject getResponse() {
                return this.response;
            }

            @Override
            public int hashCode() {
                int i = this.groupType * 31;
                GetOrderInfoResponse orderInfo = this.orderInfo;
                int i2 = 0;
                int hashCode = (i + (orderInfo != null ? orderInfo.hashCode() : 0)) * 31;
                ResponseObject response = this.response;
                int hashCode2 = (hashCode + (response != null ? response.hashCode() : 0)) * 31;
                // An originalAmount of 0.0 contributes 0 here, while -0.0 contributes -2147483648
                // because its sign bit survives the XOR of the halves.
                long doubleToLongBits = Double.doubleToLongBits(this.originalAmount);
                int i3 = (hashCode2 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                int hashCode3 = (i3 + (preOrderResponse != null ? preOrderResponse.hashCode() : 0)) * 31;
                PaymentMethod method = this.method;
                if (method != null) {
                    i2 = method.hashCode();
                }
                return hashCode3 + i2;
            }

            @Override
            public String toString() {
                return "SuccessInsufficient(groupType=" + this.groupType + ", orderInfo=" + this.orderInfo + ", response=" + this.response + ", originalAmount=" + this.originalAmount + ", preOrderResponse=" + this.preOrderResponse + ", method=" + this.method + ")";
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                // A present GetOrderInfoResponse is preceded by int 1; a null one leaves only int
                // 0, and nothing of its body is written.
                parcel.writeInt(this.groupType);
                GetOrderInfoResponse orderInfo = this.orderInfo;
                if (orderInfo != null) {
                    parcel.writeInt(1);
                    orderInfo.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                ResponseObject response = this.response;
                response.writeToParcel(parcel, 0);
                parcel.writeDouble(this.originalAmount);
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                preOrderResponse.writeToParcel(parcel, 0);
                parcel.writeParcelable(this.method, i);
            }

            public static final class SuccessInsufficientCreator implements Parcelable.Creator {
                @Override
                public final Object createFromParcel(Parcel in) {
                    Intrinsics.checkParameterIsNotNull(in, "in");
                    // Rebuilds through the public constructor, so the same null checks apply to
                    // values read from the parcel.
                    return new SuccessInsufficient(in.readInt(),
                            in.readInt() != 0 ? (GetOrderInfoResponse) GetOrderInfoResponse.CREATOR.createFromParcel(in) : null,
                            (ResponseObject) ResponseObject.CREATOR.createFromParcel(in), in.readDouble(),
                            (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in),
                            (PaymentMethod) in.readParcelable(SuccessInsufficient.class.getClassLoader()));
                }

                @Override
                public final Object[] newArray(int i) {
                    // Typed array of the requested size, as Parcelable.Creator requires.
                    return new SuccessInsufficient[i];
                }
            }
        }

        /**
         * Last variant, matching Extra in fields, parcel layout and hash formula; it differs only
         * in the class checked by equals and the name printed by toString.
         */
        public static final class Insufficient extends ExtraResult {
            public static final Parcelable.Creator CREATOR = new InsufficientCreator();

            public final int groupType;

            public final GetOrderInfoResponse orderInfo;

            public final ResponseObject response;

            public final double originalAmount;

            public final CreatePreOrderResponse preOrderResponse;

            public final PaymentMethod method;

            /**
             * Same contract as the other variants: response, preOrderResponse and method must be
             * non-null, orderInfo may be null.
             */
            public Insufficient(int groupType, GetOrderInfoResponse orderInfo, ResponseObject response, double originalAmount, CreatePreOrderResponse preOrderResponse, PaymentMethod method) {
                super(null);
                Intrinsics.checkParameterIsNotNull(response, "response");
                Intrinsics.checkParameterIsNotNull(preOrderResponse, "preOrderResponse");
                Intrinsics.checkParameterIsNotNull(method, "method");
                this.groupType = groupType;
                this.orderInfo = orderInfo;
                this.response = response;
                this.originalAmount = originalAmount;
                this.preOrderResponse = preOrderResponse;
                this.method = method;
            }

            @Override
            public int getGroupType() {
                return this.groupType;
            }

            @Override
            public PaymentMethod getMethod() {
                return this.method;
            }

            @Override
            public GetOrderInfoResponse getOrderInfo() {
                return this.orderInfo;
            }

            @Override
            public double getOriginalAmount() {
                return this.originalAmount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof Insufficient) {
                        Insufficient other = (Insufficient) obj;
                        // Only another Insufficient can match; field comparison follows the same
                        // order as the constructor's parameters.
                        if (this.groupType == other.groupType && Intrinsics.areEqual(this.orderInfo, other.orderInfo) && Intrinsics.areEqual(this.response, other.response) && Double.compare(this.originalAmount, other.originalAmount) == 0 && Intrinsics.areEqual(this.preOrderResponse, other.preOrderResponse) && Intrinsics.areEqual(this.method, other.method)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public CreatePreOrderResponse getPreOrderResponse() {
                return this.preOrderResponse;
            }

            @Override
            public ResponseObject getResponse() {
                return this.response;
            }

            @Override
            public int hashCode() {
                // Starts from groupType times 31 and folds in the remaining five fields, with a
                // null orderInfo contributing 0.
                int i = this.groupType * 31;
                GetOrderInfoResponse orderInfo = this.orderInfo;
                int i2 = 0;
                int hashCode = (i + (orderInfo != null ? orderInfo.hashCode() : 0)) * 31;
                ResponseObject response = this.response;
                int hashCode2 = (hashCode + (response != null ? response.hashCode() : 0)) * 31;
                long doubleToLongBits = Double.doubleToLongBits(this.originalAmount);
                int i3 = (hashCode2 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                int hashCode3 = (i3 + (preOrderResponse != null ? preOrderResponse.hashCode() : 0)) * 31;
                PaymentMethod method = this.method;
                if (method != null) {
                    i2 = method.hashCode();
                }
                return hashCode3 + i2;
            }

            @Override
            public String toString() {
                // Prints every field, including the nested response objects through their own
                // toString.
                return "Insufficient(groupType=" + this.groupType + ", orderInfo=" + this.orderInfo + ", response=" + this.response + ", originalAmount=" + this.originalAmount + ", preOrderResponse=" + this.preOrderResponse + ", method=" + this.method + ")";
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                // Any change to this order or to which fields carry a flag must be made in
                // InsufficientCreator as well.
                parcel.writeInt(this.groupType);
                GetOrderInfoResponse orderInfo = this.orderInfo;
                if (orderInfo != null) {
                    parcel.writeInt(1);
                    orderInfo.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                ResponseObject response = this.response;
                response.writeToParcel(parcel, 0);
                parcel.writeDouble(this.originalAmount);
                CreatePreOrderResponse preOrderResponse = this.preOrderResponse;
                preOrderResponse.writeToParcel(parcel, 0);
                parcel.writeParcelable(this.method, i);
            }

            public static final class InsufficientCreator implements Parcelable.Creator {
                @Override
                public final Object createFromParcel(Parcel in) {
                    Intrinsics.checkParameterIsNotNull(in, "in");
                    // The flag read for orderInfo comes right after groupType, exactly where
                    // writeToParcel placed it.
                    return new Insufficient(in.readInt(),
                            in.readInt() != 0 ? (GetOrderInfoResponse) GetOrderInfoResponse.CREATOR.createFromParcel(in) : null,
                            (ResponseObject) ResponseObject.CREATOR.createFromParcel(in), in.readDouble(),
                            (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in),
                            (PaymentMethod) in.readParcelable(Insufficient.class.getClassLoader()));
                }

                @Override
                public final Object[] newArray(int i) {
                    // Typed Insufficient array for framework code that unparcels arrays.
                    return new Insufficient[i];
                }
            }
        }
    }
}
