/*
 * Turns a PaymentModel's support methods into PaymentMethods and keeps the ones the given
 * BankListFilter allows. An empty banks list keeps every method except Unknown. Otherwise a method
 * is kept only when its value equals that of some entry in banks and it is not Unknown.
 */
package payment2

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import vn.wellaren.paymentsdk.data.model.PaymentMethod
import vn.wellaren.paymentsdk.data.model.PaymentModel

class SupportMethodsMapper(private val inputHolder: BankListFilter) :
        Function<PaymentModel, Single<List<PaymentMethod>>> {
    override fun apply(paymentModel: PaymentModel): Single<List<PaymentMethod>> {
        return when {
            // With no bank filter, every method is kept except Unknown ones. A null supportMethods
            // gives an empty list.
            inputHolder.banks.isEmpty() -> Single.just(paymentModel.supportMethods?.map {
                PaymentMethod.from(
                        it.methodId)
                        .copy(supportMethod = it)
            }?.filter {
                it != PaymentMethod.Unknown()
            } ?: emptyList())
            else -> Observable.fromIterable(paymentModel.supportMethods ?: emptyList())
                    .map(SupportMethodMapper)
                    .filter(Predicate<PaymentMethod> {
                        // Each entry is cast to PaymentMethod, so an entry of another type throws,
                        // and onErrorReturn then turns the result into an empty list. With entries
                        // of values 1 and 3, methods of values 1, 2 and 3 yield 1 and 3.
                        inputHolder.banks.any { bank ->
                            (bank as PaymentMethod).value == it.value
                        } && it != PaymentMethod.Unknown()
                    })
                    .toList(inputHolder.banks.size)
                    .onErrorReturn(SupportMethodsFallback)
        }
    }
}
