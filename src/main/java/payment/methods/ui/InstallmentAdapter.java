package payment.methods.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Bank grid of an installment method: the same cells and selection as BankAdapter.
 */
public final class InstallmentAdapter extends BankAdapter {

    public InstallmentAdapter(int numCols, boolean horizontal, List banks, Function1 onBankClick) {
        super(numCols, horizontal, banks, onBankClick);
    }
}
