package payment.methods.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The bank grid of the method lists. Bit 2 of mask leaves horizontal off and bit 4 starts with an
 * empty bank list, in place of the passed values.
 */
public final class BankListAdapter extends BankAdapter {

    public BankListAdapter(int numCols, boolean horizontal, List banks, Function1 onBankClick, int mask) {
        super(numCols, (mask & 2) != 0 ? false : horizontal, (mask & 4) != 0 ? new ArrayList() : banks, onBankClick);
    }
}
