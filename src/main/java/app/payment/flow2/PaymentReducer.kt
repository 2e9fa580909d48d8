/*
 * Turns store actions into new UiState copies, never changing the old state. The store's reduce
 * sends VoucherResult values to the VoucherResult overload, which records loaded details, card
 * edits, bank lists, customer input and payment outcomes, and sends PaymentConfirmAction values to
 * reduceConfirmAction, which handles vouchers, installments and fees. bankFee and
 * paymentDetails.fee are kept in step by Installment and BankFeeLoaded, and clearing
 * verifyResponse always resets bankFee to the details' fee. Actions that edit paymentDetails leave
 * it null while it is null, so PaymentDetailsLoaded or PromotionLoaded must come first.
 */
package app.payment.flow2

import app.payment.copy
import flow2.PaymentConfirmAction
import mvp.Store

class PaymentReducer : Store.Reducer {

    /**
     * The store's entry: VoucherResult values go to the reducer below, the presenter's
     * PaymentConfirmAction values to reduceConfirmAction. Anything else leaves the state as it is.
     */
    override fun reduce(action: Any, state: Any): Any {
        // The state must be a UiState; any other type makes this cast throw.
        val uiState = state as UiState
        return when (action) {
            is VoucherResult -> reduce(action, uiState)
            is PaymentConfirmAction -> reduceConfirmAction(action, uiState)
            else -> uiState
        }
    }

    /**
     * The dispatcher in reduce(Any, Any) gets here because the smart cast to VoucherResult selects
     * this overload.
     */
    fun reduce(action: VoucherResult, state: UiState): UiState {
        return when (action) {
            // Payment Details
            is VoucherResult.PaymentDetailsLoaded -> {
                // Positional destructuring: the first component becomes paymentDetails and the
                // second preOrder, so changing their order in PaymentDetailsLoaded changes this
                // result.
                val (details, preOrder) = action
                state.copy(
                    paymentDetails = details,
                    preOrder = preOrder
                )
            }
            
            is VoucherResult.CardNumberChanged -> {
                // With no payment details loaded, the new card number is dropped and
                // paymentDetails stays null.
                state.copy(paymentDetails = state.paymentDetails?.let {
                    val cardInfo = it.cardInfo.copy(cardNumber = action.cardNumber)
                    it.copy(cardInfo = cardInfo)
                })
            }
            
            // Payment Result
            is VoucherResult.PaymentSuccess -> {
                // Every payment outcome below replaces both paymentResponse and resultCode with
                // its fixed code, so the latest outcome always wins.
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9019)
            }
            is VoucherResult.PaymentPending -> {
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9027)
            }
            is VoucherResult.PaymentFailed -> {
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9028)
            }
            is VoucherResult.PaymentCanceled -> {
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9033)
            }
            is VoucherResult.PaymentExpired -> {
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9036)
            }
            is VoucherResult.PaymentError -> {
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9035)
            }
            is VoucherResult.PaymentTimeout -> {
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9038)
            }
            is VoucherResult.PaymentUnknown -> {
                state.copy(paymentResponse = action.paymentResult.paymentResponse, resultCode = 9039)
            }
            
            // Loading & Error & Misc
            is VoucherResult.Loading -> state
            is VoucherResult.Hidden -> state
            is VoucherResult.Shown -> state
            is VoucherResult.Started -> state
            is VoucherResult.Closed -> state
            is VoucherResult.Opened -> state
            is VoucherResult.Dismiss -> state
            is VoucherResult.BanksLoaded -> {
                // Positional: card info, then installment options, then selected bank.
                val (cardInfo, installmentOptions, selectedBank) = action
                state.copy(
                    cardInfo = cardInfo,
                    installmentOptions = installmentOptions,
                    selectedBank = selectedBank
                )
            }
            is VoucherResult.TokenizedCard -> {
                // The selected bank is stored twice, as the details' fee together with the CVV,
                // and as selectedBank. When details are null, only selectedBank changes.
                val (cvv, selectedBank) = action
                state.copy(
                    paymentDetails = state.paymentDetails?.let {
                        val cardInfo = it.cardInfo.copy(cvv = cvv)
                        it.copy(fee = selectedBank, cardInfo = cardInfo)
                    },
                    selectedBank = selectedBank
                )
            }
            is VoucherResult.VouchersResult -> {
                // Without preserveSelection, a new list clears both installment options and
                // selected bank; with it, both are kept even if the selected bank is not in the
                // new list.
                val (banks, preserveSelection) = action
                state.copy(
                    banks = banks,
                    installmentOptions = if (preserveSelection) state.installmentOptions else null,
                    selectedBank = if (preserveSelection) state.selectedBank else null
                )
            }
            is VoucherResult.ErrorMessage -> state.copy(errorMessage = action.message)
            is VoucherResult.EmptyResult -> state
            is VoucherResult.Input -> {
                // Positional: name, email, phone.
                val (name, email, phone) = action
                state.copy(
                    customerName = name,
                    customerEmail = email,
                    customerPhone = phone
                )
            }
            is VoucherResult.Retry -> state
            is VoucherResult.Back -> state
            is VoucherResult.Reset -> state.copy(installmentOptions = null, selectedBank = null)

            // Vouchers verified on opening, and steps the bank asks for
            is VoucherResult.Verified -> state.copy(verifyResponse = action.response, bankFee = action.bankFee)
            is VoucherResult.StepRequired -> state.copy(
                paymentResponse = action.paymentResponse,
                resultCode = action.code
            )
            // Results and effects with nothing to keep
            else -> state
        }
    }

    /**
     * The presenter's actions. The fee of a voucher or a new installment period replaces the
     * current fee; removing the voucher, or losing it from the list, goes back to the fee of the
     * payment details.
     */
    fun reduceConfirmAction(action: PaymentConfirmAction, state: UiState): UiState {
        return when (action) {
            is PaymentConfirmAction.PromotionLoaded -> state.copy(
                paymentDetails = action.details,
                bankFee = action.details.bankFee,
                isPromotionSupported = action.setting != null
            )
            is PaymentConfirmAction.VouchersResult -> if (action.isPromotionAvailable) {
                // While promotions are available, only the list changes and any verified voucher
                // and its fee stay.
                state.copy(banks = action.vouchers)
            } else {
                // With no details, bankFee becomes null.
                state.copy(banks = action.vouchers, verifyResponse = null, bankFee = state.paymentDetails?.bankFee)
            }
            is PaymentConfirmAction.VoucherSelected -> state.copy(
                banks = action.list,
                verifyResponse = action.details,
                bankFee = action.bankFeeResponse
            )
            is PaymentConfirmAction.Reset -> state.copy(verifyResponse = null, bankFee = state.paymentDetails?.bankFee)
            is PaymentConfirmAction.Installment -> state.copy(
                paymentDetails = state.paymentDetails?.let {
                    // The fee is written to both the details and bankFee, and the period goes into
                    // the card info, so the next fee request and the shown fee agree.
                    it.copy(fee = action.bankFee, cardInfo = it.cardInfo.copy(period = action.period))
                },
                bankFee = action.bankFee
            )
            // The details the request was made with may be older than the period just set.
            is PaymentConfirmAction.BankFeeLoaded -> state.copy(
                paymentDetails = (state.paymentDetails ?: action.details).copy(fee = action.fee),
                bankFee = action.fee
            )
            is PaymentConfirmAction.Cvv -> state.copy(paymentDetails = state.paymentDetails?.let {
                // With no details loaded, the encrypted CVV is dropped.
                it.copy(cardInfo = it.cardInfo.copy(cvv = action.encryptedCvv))
            })
            else -> state
        }
    }
}
