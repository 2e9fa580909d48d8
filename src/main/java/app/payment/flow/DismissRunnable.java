/*
 * Closes the web payment screen with a back press first, then hands the host's callback URL,
 * verify data and auth type to its result listener.
 */
package app.payment.flow;

public final class DismissRunnable implements Runnable{
    public final WebPaymentDialogFragment host;
    public DismissRunnable(WebPaymentDialogFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.requireActivity().onBackPressed();
        host.getResultListener().requestAuthentication(host.getCallbackUrl(), host.getXmlVerifyData(), host.getAuthType());
    }
}
