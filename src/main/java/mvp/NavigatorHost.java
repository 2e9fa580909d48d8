package mvp;

/**
 * An activity whose screens navigate through it: WellarenPaymentSDKActivity hands out its
 * PaymentNavigator, PayTransferActivity its ResultCallback.
 */
public interface NavigatorHost {
    Object getNavigator();
}
