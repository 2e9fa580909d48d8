/*
 * Bundles the repository, payment option, preferences and image service that this package's
 * mappers and loaders read through their data source field, and decides whether a saved token's
 * card counts as internal.
 */
package app.payment2;

import java.util.Iterator;

import app.payment.preferences.PaymentPreferences;
import app.payment.ui.CardHelper;
import payment3.PaymentRepository;
import vn.wellaren.core.service.ImageService;
import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.CardSetting;
import vn.wellaren.paymentsdk.data.model.PaymentOption;
import vn.wellaren.paymentsdk.data.model.PaymentToken;

public class PaymentOptionDataSource {
    public final PaymentRepository repository;
    public final PaymentOption paymentOption;
    public final PaymentPreferences preferences;
    public final ImageService imageService;

    public PaymentOptionDataSource(PaymentRepository repository, PaymentOption paymentOption,
            PaymentPreferences preferences, ImageService imageService) {
        this.repository = repository;
        this.paymentOption = paymentOption;
        this.preferences = preferences;
        this.imageService = imageService;
    }

    // True when the bank is internal and the card setting matching the token's number is internal too
    public static final boolean isInternalCard(PaymentOptionDataSource dataSource, PaymentToken token, Bank bank) {
        // A null bank, or one that is not internal, returns false without reading the token.
        if (bank != null && bank.isInternal()) {
            String bankNumber = token.getBankNumber();
            // Takes the first card setting whose identification prefix, as CardHelper checks it,
            // matches the token's bank number; a null settings collection means no match.
            Iterable cardSettings = bank.getCardSettings();
            CardSetting setting = null;
            if (cardSettings != null) {
                Iterator iterator = cardSettings.iterator();
                while (iterator.hasNext()) {
                    CardSetting candidate = (CardSetting) iterator.next();
                    if (CardHelper.INSTANCE.matchesIdentificationPrefix(candidate, bankNumber)) {
                        setting = candidate;
                        break;
                    }
                }
            }
            // With no matching setting the answer is false, even for an internal bank; otherwise
            // the setting's own flag decides.
            if (setting != null) {
                return setting.isInternal();
            }
        }
        return false;
    }
}
