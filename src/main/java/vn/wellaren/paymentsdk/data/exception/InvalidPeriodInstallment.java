package vn.wellaren.paymentsdk.data.exception;

import app.resources.ids.StringRes;

import a9.g_2;
import a9.m_2;

import vn.wellaren.model.WellarenException;

public final class InvalidPeriodInstallment extends WellarenException {

    public final String bankName;

    public final String getBankName() {
        return this.bankName;
    }

    public final String getPeriod() {
        return this.period;
    }

    public InvalidPeriodInstallment() {
        this(null, null, null, 7, null);
    }

    public final String period;

    /**
     * Mask bits 1, 2 and 4 default bankName, period and message to "". The no-argument constructor
     * passes 7, so all three apply.
     */
    public InvalidPeriodInstallment(String bankName, String period, String message, int mask, g_2 marker) {
        this((mask & 1) != 0 ? "" : bankName, (mask & 2) != 0 ? "" : period, (mask & 4) != 0 ? "" : message);
    }

    public InvalidPeriodInstallment(String bankName, String period, String message) {
        m_2.i(bankName, "bankName");
        m_2.i(period, "period");
        m_2.i(message, "message");
        // Mask 1 makes the code -1; a non-empty message is shown ahead of the resource text.
        super(0, message, StringRes.message_invalid_period_installment, 1, null);
        this.bankName = bankName;
        this.period = period;
    }
}
