package app.state3

/**
 * Closed set of three payment states: pending, failed or paid.
 */
sealed class PaymentState {
    object Pending : PaymentState()
    object Failed : PaymentState()
    object Paid : PaymentState()
}
