/*
 * Keeps the payment tokens whose bank code belongs to an allowed bank list and turns each kept
 * token into a TokenWrapper, as an RxJava BiFunction over a bank list and a token list. apply only
 * casts both arguments and delegates to filterTokensByBanks. That method gathers the allowed
 * codes, filters the tokens against them and maps the tokens that remain. The class holds no
 * state, so one shared INSTANCE serves every caller.
 */
package app.payment;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.BiFunction;

import vn.wellaren.paymentsdk.data.model.Bank;
import vn.wellaren.paymentsdk.data.model.PaymentToken;
import vn.wellaren.paymentsdk.data.model.TokenWrapper;

public final class BankTokenMapper implements BiFunction {
    public final List filterTokensByBanks(List allowedBanks, List tokens) {
        Intrinsics.checkNotNullParameter(allowedBanks, "banks");
        Intrinsics.checkNotNullParameter(tokens, "tokens");

        // Get allowed bankCodes
        Collection banks = allowedBanks;
        // Presized to the bank count; the Kotlin helper falls back to 10 only for an Iterable that
        // is not a Collection.
        List bankCodes = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) banks, 10));
        Iterator bankIterator = banks.iterator();
        while (bankIterator.hasNext()) {
            Object bankItem = bankIterator.next();
            Bank bank = (Bank) bankItem;
            String bankCode = bank.getBankCode();
            bankCodes.add(bankCode);
        }

        // Writes every collected code to standard output, one line each, before any filtering
        // happens.
        Iterator codeIterator = ((Iterable) bankCodes).iterator();
        while (codeIterator.hasNext()) {
            String bankCode = (String) codeIterator.next();
            System.out.println((Object) ("Bank code = " + bankCode));
        }

        // Filter Tokens by allowed bankCodes
        Collection allTokens = tokens;
        Collection matchingTokens = new ArrayList();

        Iterator tokenIterator = allTokens.iterator();

        while (tokenIterator.hasNext()) {
            Object tokenItem = tokenIterator.next();
            PaymentToken token = (PaymentToken) tokenItem;
            // Linear lookup in the code list, so the cost grows with banks times tokens; a token
            // with a null code matches only if some bank code is also null. Example: banks X and Y
            // with tokens X, Z, X yields the two X tokens in their original order.
            boolean matchBankCode = CollectionsKt.contains((Iterable) bankCodes, token.getBankCode());
            if (matchBankCode) {
                matchingTokens.add(tokenItem);
            }
        }

        List filteredTokens = CollectionsKt.toList((Iterable) matchingTokens);

        // Map filtered Tokens to TokenWrapper(s), missing values become empty strings
        Iterable filtered = filteredTokens;
        Collection wrappers = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));

        Iterator filteredIterator = filtered.iterator();

        while (filteredIterator.hasNext()) {
            Object filteredItem = filteredIterator.next();
            PaymentToken token = (PaymentToken) filteredItem;
            String paymentTokenId = token.getPaymentTokenId();
            // A null id, code or number becomes an empty string, so TokenWrapper always gets
            // non-null text for these three; the logo URL is passed through unchanged.
            if (paymentTokenId == null) {
                paymentTokenId = "";
            }
            String bankCode = token.getBankCode();
            if (bankCode == null) {
                bankCode = "";
            }
            String bankNumber = token.getBankNumber();
            if (bankNumber == null) {
                bankNumber = "";
            }
            TokenWrapper wrapper = new TokenWrapper(bankCode, bankNumber, paymentTokenId, token.getLogoUrl());
            wrappers.add(wrapper);
        }

        return (List) wrappers;
    }

    @Override
    public Object apply(Object banks, Object tokens) {
        return this.filterTokensByBanks((List) banks, (List) tokens);
    }

    public static final BankTokenMapper INSTANCE = new BankTokenMapper();
}
