/*
 * Composes a bank-list Single: a SingleTransformer that holds the list it was built with and
 * flat-maps each upstream value through a SupportMethodsMapper handed this filter, with
 * subscription moved to the RxJava io scheduler.
 */
package payment2;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Maps the bank list through SupportMethodsMapper on the io scheduler.
 */
public final class BankListFilter implements SingleTransformer {
    @Override
    public SingleSource apply(Single upstream) {
        Intrinsics.checkNotNullParameter(upstream, "upstream");
        return upstream.flatMap(new SupportMethodsMapper(this)).subscribeOn(Schedulers.io());
    }

    public BankListFilter(List banks) {
        this.banks = banks;
    }

    public final List banks;
}
