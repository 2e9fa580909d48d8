/*
 * Defines the destinations a payment flow can be sent to as parcelable value classes, so a route
 * can be written to a Parcel and rebuilt from it. Each subclass holds the data one destination
 * needs. Its writeToParcel writes fields in a fixed order that its nested Creator reads back in
 * exactly the same order, so changing one side alone misreads every later field. Nested models are
 * written either with writeParcelable, which records their class and allows null, or through their
 * own writeToParcel, which records no type and needs a non-null value and a matching CREATOR to
 * read.
 */
package app.payment.navigation;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vn.wellaren.model.Order;
import vn.wellaren.paymentsdk.data.model.BankFee;
import vn.wellaren.paymentsdk.data.model.CardInfo;
import vn.wellaren.paymentsdk.data.model.CreatePreOrderResponse;
import vn.wellaren.paymentsdk.data.model.CustomerContact;
import vn.wellaren.paymentsdk.data.model.PaymentMethod;
import vn.wellaren.paymentsdk.data.model.PaymentSystemsInfo;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.TokenizationInfo;

/**
 * Has no fields of its own; everything put in the parcel lives in the subclasses.
 */
public abstract class PaymentRoute implements Parcelable {

  public PaymentRoute() {}

  /**
   * Every subclass calls super(null) to reach this; the marker argument is ignored and
   * construction falls through to the no-argument constructor.
   */
  public PaymentRoute(DefaultConstructorMarker marker) {
    this();
  }

  /**
   * Pairs a payment method with the pre-order response; the parcel layout is the method with its
   * class header, then the response body.
   */
  public static final class MethodResponseRoute extends PaymentRoute {

    /**
     * Parcelable requires this static field so the route can be rebuilt when a parcel is read as
     * this class.
     */
    public static final Creator CREATOR = new MethodResponseRouteCreator();

    public final PaymentMethod method;

    public final CreatePreOrderResponse response;

    /**
     * Zero means the parcel holds no file descriptors; every route here returns the same.
     */
    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Written with a class header so the reader can rebuild the concrete PaymentMethod, or null.
      parcel.writeParcelable(this.method, flags);
      // Written raw with flags 0, so the creator must read it with CreatePreOrderResponse.CREATOR
      // right after the method.
      this.response.writeToParcel(parcel, 0);
    }

    public MethodResponseRoute(PaymentMethod method, CreatePreOrderResponse response) {
      super(null);
      // Both are required; a null argument throws before any field is set.
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(response, "response");
      this.method = method;
      this.response = response;
    }

    public static final class MethodResponseRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        // The route's class loader is passed so readParcelable can find the PaymentMethod class
        // named in the header.
        return new MethodResponseRoute((PaymentMethod) in.readParcelable(MethodResponseRoute.class.getClassLoader()), (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in));
      }

      /**
       * Returns a typed array of the requested size with every slot null, as Creator requires.
       */
      public final Object[] newArray(int size) {
        return new MethodResponseRoute[size];
      }
    }
  }

  /**
   * Same fields, checks and parcel layout as MethodResponseRoute, so the two are told apart only
   * by their class.
   */
  public static final class MethodRoute extends PaymentRoute {

    public static final Creator CREATOR = new MethodRouteCreator();

    public final PaymentMethod method;

    public final CreatePreOrderResponse response;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeParcelable(this.method, flags);
      this.response.writeToParcel(parcel, 0);
    }

    public MethodRoute(PaymentMethod method, CreatePreOrderResponse response) {
      super(null);
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(response, "response");
      this.method = method;
      this.response = response;
    }

    public static final class MethodRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        // Reads the method, then the response, mirroring writeToParcel; the constructor's null
        // checks reject a null method read from a parcel.
        return new MethodRoute((PaymentMethod) in.readParcelable(MethodRoute.class.getClassLoader()), (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in));
      }

      public final Object[] newArray(int size) {
        return new MethodRoute[size];
      }
    }
  }

  /**
   * The only route here whose pre-order response may be null; the constructor requires the order
   * and the method.
   */
  public static final class OrderRoute extends PaymentRoute {

    public static final Creator CREATOR = new OrderRouteCreator();

    public final Order order;

    public final PaymentMethod method;

    public final CreatePreOrderResponse response;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeParcelable(this.order, flags);
      parcel.writeParcelable(this.method, flags);
      CreatePreOrderResponse createPreOrderResponse = this.response;
      // A presence marker comes before the response: 1 and then its body when it is set, and 0
      // alone when it is null, since the raw writeToParcel call cannot encode null.
      if (createPreOrderResponse != null) {
        parcel.writeInt(1);
        createPreOrderResponse.writeToParcel(parcel, 0);
      } else {
        parcel.writeInt(0);
      }
    }

    public OrderRoute(Order order, PaymentMethod method, CreatePreOrderResponse response) {
      super(null);
      Intrinsics.checkNotNullParameter(order, "order");
      Intrinsics.checkNotNullParameter(method, "method");
      this.order = order;
      this.method = method;
      this.response = response;
    }

    public static final class OrderRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        // Reads the order, the method and then the marker; a nonzero marker means a response body
        // follows. Example: a route built with a null response writes 0 and is rebuilt with a null
        // response.
        return new OrderRoute((Order) in.readParcelable(OrderRoute.class.getClassLoader()), (PaymentMethod) in.readParcelable(OrderRoute.class.getClassLoader()), in.readInt() != 0 ? (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in) : null);
      }

      public final Object[] newArray(int size) {
        return new OrderRoute[size];
      }
    }
  }

  /**
   * Holds only the pre-order response, so its parcel is just that response's own body.
   */
  public static final class ResponseRoute extends PaymentRoute {

    public static final Creator CREATOR = new ResponseRouteCreator();

    public final CreatePreOrderResponse response;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      this.response.writeToParcel(parcel, 0);
    }

    public ResponseRoute(CreatePreOrderResponse response) {
      super(null);
      Intrinsics.checkNotNullParameter(response, "response");
      this.response = response;
    }

    public static final class ResponseRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        return new ResponseRoute((CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in));
      }

      public final Object[] newArray(int size) {
        return new ResponseRoute[size];
      }
    }
  }

  /**
   * Holds a payment token with its card and tokenization data; all five fields are required.
   */
  public static final class TokenRoute extends PaymentRoute {

    public static final Creator CREATOR = new TokenRouteCreator();

    public final CardInfo cardInfo;

    public final PaymentMethod method;

    public final PaymentToken paymentToken;

    public final CreatePreOrderResponse response;

    public final TokenizationInfo tokenization;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The order is token, response, card info, tokenization, then method; the creator reads them
      // in this order, and TokenBankFeeRoute begins with the same five.
      this.paymentToken.writeToParcel(parcel, 0);
      this.response.writeToParcel(parcel, 0);
      this.cardInfo.writeToParcel(parcel, 0);
      this.tokenization.writeToParcel(parcel, 0);
      parcel.writeParcelable(this.method, flags);
    }

    public TokenRoute(PaymentToken paymentToken, CreatePreOrderResponse response, CardInfo cardInfo, TokenizationInfo tokenizationInfo, PaymentMethod method) {
      super(null);
      Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
      Intrinsics.checkNotNullParameter(tokenizationInfo, "tokenizationInfo");
      Intrinsics.checkNotNullParameter(method, "method");
      this.paymentToken = paymentToken;
      this.response = response;
      this.cardInfo = cardInfo;
      this.tokenization = tokenizationInfo;
      this.method = method;
    }

    public static final class TokenRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        // The first four are each read through their own CREATOR because they were written without
        // a type header; only the method goes through readParcelable.
        return new TokenRoute((PaymentToken) PaymentToken.CREATOR.createFromParcel(in), (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in), (CardInfo) CardInfo.CREATOR.createFromParcel(in), (TokenizationInfo) TokenizationInfo.CREATOR.createFromParcel(in), (PaymentMethod) in.readParcelable(TokenRoute.class.getClassLoader()));
      }

      public final Object[] newArray(int size) {
        return new TokenRoute[size];
      }
    }
  }

  public static final class PaymentUrlRoute extends PaymentRoute {

    public static final Creator CREATOR = new PaymentUrlRouteCreator();

    public final PaymentMethod method;

    public final String paymentUrl;

    public final CreatePreOrderResponse response;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeParcelable(this.method, flags);
      this.response.writeToParcel(parcel, 0);
      // The URL goes last, as a plain string, after the method and the response.
      parcel.writeString(this.paymentUrl);
    }

    // Bit 4 of mask replaces the payment URL with an empty string.
    public PaymentUrlRoute(PaymentMethod method, CreatePreOrderResponse response, String paymentUrl, int mask) {
      // Example: a mask of 4 or 6 gives an empty URL whatever was passed, and 0 or 1 keeps
      // paymentUrl; no other bit has any effect here.
      this(method, response, (mask & 4) != 0 ? "" : paymentUrl);
    }

    public PaymentUrlRoute(PaymentMethod method, CreatePreOrderResponse response, String paymentUrl) {
      super(null);
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(paymentUrl, "paymentUrl");
      this.method = method;
      this.response = response;
      this.paymentUrl = paymentUrl;
    }

    public static final class PaymentUrlRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        // The three-argument constructor is called, so the mask plays no part on read; the string
        // read back is the one written last.
        return new PaymentUrlRoute((PaymentMethod) in.readParcelable(PaymentUrlRoute.class.getClassLoader()), (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in), in.readString());
      }

      public final Object[] newArray(int size) {
        return new PaymentUrlRoute[size];
      }
    }
  }

  /**
   * Carries a deep link and an app code along with the response and the method; all four are
   * required.
   */
  public static final class DeepLinkRoute extends PaymentRoute {

    public static final Creator CREATOR = new DeepLinkRouteCreator();

    public final String appCode;

    public final String deepLink;

    public final PaymentMethod paymentMethod;

    public final CreatePreOrderResponse response;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The strings go first in this layout, so the creator reads both strings before the
      // response.
      parcel.writeString(this.deepLink);
      parcel.writeString(this.appCode);
      this.response.writeToParcel(parcel, 0);
      parcel.writeParcelable(this.paymentMethod, flags);
    }

    public DeepLinkRoute(String deepLink, String appCode, CreatePreOrderResponse response, PaymentMethod paymentMethod) {
      super(null);
      Intrinsics.checkNotNullParameter(deepLink, "deepLink");
      Intrinsics.checkNotNullParameter(appCode, "appCode");
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
      this.deepLink = deepLink;
      this.appCode = appCode;
      this.response = response;
      this.paymentMethod = paymentMethod;
    }

    public static final class DeepLinkRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        return new DeepLinkRoute(in.readString(), in.readString(), (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in), (PaymentMethod) in.readParcelable(DeepLinkRoute.class.getClassLoader()));
      }

      public final Object[] newArray(int size) {
        return new DeepLinkRoute[size];
      }
    }
  }

  /**
   * The order is the only field not null-checked; writeParcelable and readParcelable carry a null
   * order through the parcel.
   */
  public static final class PaymentSystemsRoute extends PaymentRoute {

    public static final Creator CREATOR = new PaymentSystemsRouteCreator();

    public final PaymentMethod method;

    public final Order order;

    public final List<PaymentSystemsInfo> paymentSystems;

    public final CreatePreOrderResponse response;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeParcelable(this.method, flags);
      parcel.writeParcelable(this.order, flags);
      this.response.writeToParcel(parcel, 0);
      List<PaymentSystemsInfo> list = this.paymentSystems;
      // The list is written as its size followed by each item's raw body, so the reader knows how
      // many bodies to read. Example: two entries write 2 and then two bodies.
      parcel.writeInt(list.size());
      Iterator<PaymentSystemsInfo> it = list.iterator();
      while (it.hasNext()) {
        it.next().writeToParcel(parcel, 0);
      }
    }

    public PaymentSystemsRoute(PaymentMethod method, Order order, CreatePreOrderResponse response, List<PaymentSystemsInfo> paymentSystemsInfo) {
      super(null);
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(paymentSystemsInfo, "paymentSystemsInfo");
      this.method = method;
      this.order = order;
      this.response = response;
      this.paymentSystems = paymentSystemsInfo;
    }

    public static final class PaymentSystemsRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        PaymentMethod paymentMethod = (PaymentMethod) in.readParcelable(PaymentSystemsRoute.class.getClassLoader());
        Order order = (Order) in.readParcelable(PaymentSystemsRoute.class.getClassLoader());
        CreatePreOrderResponse response = (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in);
        // A count of 0 gives an empty list; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException before the loop runs.
        int readInt = in.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        // Reads exactly the counted number of items through PaymentSystemsInfo.CREATOR, matching
        // the raw bodies written by writeToParcel.
        for (int i = 0; i != readInt; i++) {
          arrayList.add(PaymentSystemsInfo.CREATOR.createFromParcel(in));
        }
        return new PaymentSystemsRoute(paymentMethod, order, response, arrayList);
      }

      public final Object[] newArray(int size) {
        return new PaymentSystemsRoute[size];
      }
    }
  }

  /**
   * Adds a bank fee list and a customer contact to the TokenRoute data; every field is required.
   */
  public static final class TokenBankFeeRoute extends PaymentRoute {

    public static final Creator CREATOR = new TokenBankFeeRouteCreator();

    public final List<BankFee> bankFees;

    public final CardInfo cardInfo;

    public final CustomerContact contact;

    public final PaymentMethod method;

    public final PaymentToken paymentToken;

    public final CreatePreOrderResponse response;

    public final TokenizationInfo tokenization;

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      this.paymentToken.writeToParcel(parcel, 0);
      this.response.writeToParcel(parcel, 0);
      this.cardInfo.writeToParcel(parcel, 0);
      this.tokenization.writeToParcel(parcel, 0);
      parcel.writeParcelable(this.method, flags);
      // Bank fees follow the method as a count plus raw bodies, and the contact is written last,
      // after the list.
      List<BankFee> list = this.bankFees;
      parcel.writeInt(list.size());
      Iterator<BankFee> it = list.iterator();
      while (it.hasNext()) {
        it.next().writeToParcel(parcel, 0);
      }
      this.contact.writeToParcel(parcel, 0);
    }

    public TokenBankFeeRoute(PaymentToken paymentToken, CreatePreOrderResponse response, CardInfo cardInfo, TokenizationInfo tokenizationInfo, PaymentMethod method, List<BankFee> bankFee, CustomerContact contact) {
      super(null);
      Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
      Intrinsics.checkNotNullParameter(response, "response");
      Intrinsics.checkNotNullParameter(cardInfo, "cardInfo");
      Intrinsics.checkNotNullParameter(tokenizationInfo, "tokenizationInfo");
      Intrinsics.checkNotNullParameter(method, "method");
      Intrinsics.checkNotNullParameter(bankFee, "bankFee");
      Intrinsics.checkNotNullParameter(contact, "contact");
      this.paymentToken = paymentToken;
      this.response = response;
      this.cardInfo = cardInfo;
      this.tokenization = tokenizationInfo;
      this.method = method;
      this.bankFees = bankFee;
      this.contact = contact;
    }

    public static final class TokenBankFeeRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        PaymentToken paymentToken = (PaymentToken) PaymentToken.CREATOR.createFromParcel(in);
        CreatePreOrderResponse response = (CreatePreOrderResponse) CreatePreOrderResponse.CREATOR.createFromParcel(in);
        CardInfo cardInfo = (CardInfo) CardInfo.CREATOR.createFromParcel(in);
        TokenizationInfo tokenizationInfo = (TokenizationInfo) TokenizationInfo.CREATOR.createFromParcel(in);
        PaymentMethod paymentMethod = (PaymentMethod) in.readParcelable(TokenBankFeeRoute.class.getClassLoader());
        int readInt = in.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i != readInt; i++) {
          arrayList.add(BankFee.CREATOR.createFromParcel(in));
        }
        // The contact is read after the loop, so the fee count must match what was written or the
        // contact is read from the wrong position.
        return new TokenBankFeeRoute(paymentToken, response, cardInfo, tokenizationInfo, paymentMethod, arrayList, (CustomerContact) CustomerContact.CREATOR.createFromParcel(in));
      }

      public final Object[] newArray(int size) {
        return new TokenBankFeeRoute[size];
      }
    }
  }

  /**
   * Holds an optional order and a list of payment methods; the list may be empty but not null.
   */
  public static final class OrderMethodsRoute extends PaymentRoute {

    public static final Creator CREATOR = new OrderMethodsRouteCreator();

    public final List<PaymentMethod> methods;

    public final Order order;

    public OrderMethodsRoute() {
      // Mask 3 sets both default bits, so this gives a null order and an empty method list.
      this(null, null, 3);
    }

    public int describeContents() {
      return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeParcelable(this.order, flags);
      List<PaymentMethod> list = this.methods;
      // Unlike the other lists, each method is written with writeParcelable, so every entry
      // carries its own class header and may be null.
      parcel.writeInt(list.size());
      Iterator<PaymentMethod> it = list.iterator();
      while (it.hasNext()) {
        parcel.writeParcelable(it.next(), flags);
      }
    }

    public OrderMethodsRoute(Order order, List<PaymentMethod> methods) {
      super(null);
      Intrinsics.checkNotNullParameter(methods, "methods");
      this.order = order;
      this.methods = methods;
    }

    public static final class OrderMethodsRouteCreator implements Creator {

      public final Object createFromParcel(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        Order order = (Order) in.readParcelable(OrderMethodsRoute.class.getClassLoader());
        int readInt = in.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i != readInt; i++) {
          // Each entry is read back with readParcelable and the route's class loader, matching the
          // header written for each one.
          arrayList.add(in.readParcelable(OrderMethodsRoute.class.getClassLoader()));
        }
        return new OrderMethodsRoute(order, arrayList);
      }

      public final Object[] newArray(int size) {
        return new OrderMethodsRoute[size];
      }
    }

    // Bits of mask select defaults: 1 drops the order, 2 uses the default method list.
    public OrderMethodsRoute(Order order, List list, int mask) {
      // Example: mask 1 drops the order and keeps the list, mask 2 keeps the order and swaps in an
      // empty list, and mask 0 passes both through unchanged.
      this((mask & 1) != 0 ? null : order, (mask & 2) != 0 ? CollectionsKt.emptyList() : list);
    }
  }
}
