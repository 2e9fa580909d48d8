package tabs;

/**
 * Told which tab the user switched to in PYTabs.
 */
public interface OnTabSelectedListener {
    void onTabSelected(PaymentTab tab);
}
