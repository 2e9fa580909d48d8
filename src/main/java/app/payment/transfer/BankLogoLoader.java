package app.payment.transfer;

/**
 * Loads an image from the given string through the image service of the interactor's component.
 */
public final class BankLogoLoader implements t8.f_2 {
    public final PaymentComponents interactor;

    public BankLogoLoader(PaymentComponents interactor) {
        super();
        this.interactor = interactor;
    }

    @Override
    public Object apply(Object o) {
        String it = (String) o;
        a9.m_2.i(it, "it");
        return interactor.component.getImageService().loadImage(it)
                .n0(J8.a_2.b())
                .X(q8.a_2.a());
    }
}
