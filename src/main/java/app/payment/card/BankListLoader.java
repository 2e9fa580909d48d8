/*
 * Builds the pipeline that loads logos for the payment method's banks. Banks with an empty logo
 * URL are dropped, each remaining logo is loaded through BankLogoLoader, the pairs are gathered
 * into a list, and BankImagesResultMapper maps them to one CheckoutAction.
 */
package app.payment.card;

import kotlin.jvm.internal.Intrinsics;

import app.payment.PreOrderMethod;

import java.util.List;

import io.reactivex.Observable;

import io.reactivex.Single;

import io.reactivex.functions.Function;

import vn.wellaren.paymentsdk.data.model.Bank;

public final class BankListLoader implements Function {

    private final CardPaymentPresenter.BankOwner owner;

    private final PreOrderMethod preOrderMethod;

    public BankListLoader(CardPaymentPresenter.BankOwner owner, PreOrderMethod preOrderMethod) {
        this.owner = owner;
        this.preOrderMethod = preOrderMethod;
    }

    @Override
    public Object apply(Object value) {
        // The incoming PreOrderMethod is only null-checked; the bank list comes from the one given
        // to the constructor.
        Intrinsics.checkNotNullParameter((PreOrderMethod) value, "it");
        CardDetector interactor = this.owner.presenter.interactor;
        List<Bank> banks = this.preOrderMethod.method.getBanks();
        Intrinsics.checkNotNullParameter(banks, "banks");
        // concatMap keeps bank order and starts each load only after the previous one ends.
        // observeOn runs the final mapping on the computation scheduler.
        Single loadBankLogos = Observable.fromIterable(banks)
                .filter(BankLogoFilter.INSTANCE)
                .concatMap(new BankLogoLoader(interactor))
                .toList()
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(new BankImagesResultMapper(interactor));
        Intrinsics.checkNotNullExpressionValue(loadBankLogos, "Observable.fromIterable(…          }\n            }");
        return loadBankLogos;
    }
}
