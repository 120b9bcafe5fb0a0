/*
 * Declares a sealed payment state whose only variant is unpaid.
 */
package booking8

sealed class PaymentState {
    object UnpaidPaymentState: PaymentState()
}
