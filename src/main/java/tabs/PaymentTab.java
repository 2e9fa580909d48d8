package tabs;

/**
 * One tab of the QR screen's payment-system strip, titled by the system's source type name
 * (empty when the system has none).
 */
public final class PaymentTab {
    public final String sourceTypeName;

    public PaymentTab(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }
}
