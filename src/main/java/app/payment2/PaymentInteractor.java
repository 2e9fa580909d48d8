package app.payment2;

import app.payment.preferences.PaymentPreferences;
import payment3.PaymentRepository;
import vn.wellaren.core.service.ImageService;
import vn.wellaren.paymentsdk.data.model.PaymentOption;

/**
 * What the method list's presenter works with: the data source of the loaders and mappers in this
 * package, whose repository the presenter reads as paymentRepository.
 */
public final class PaymentInteractor extends PaymentOptionDataSource {
    public final PaymentRepository paymentRepository;

    public PaymentInteractor(PaymentRepository repository, PaymentOption paymentOption,
            PaymentPreferences preferences, ImageService imageService) {
        super(repository, paymentOption, preferences, imageService);
        this.paymentRepository = repository;
    }
}
