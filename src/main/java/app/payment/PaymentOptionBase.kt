/*
 * Sealed base with two singleton subclasses, FirstOption and SecondOption.
 */
package app.payment

sealed class PaymentOptionBase {

    object FirstOption : PaymentOptionBase()

    object SecondOption : PaymentOptionBase()
}
