package host

/**
 * An activity that hosts the checkout. When it comes back to the front it runs resumeCallback,
 * which the resumed checkout sets to enable its controls again after a bank page.
 */
interface PaymentHost {
    var resumeCallback: (() -> Boolean)?
}
