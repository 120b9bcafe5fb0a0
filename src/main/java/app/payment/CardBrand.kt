/*
 * Enumerates the brands that a Card's brand field can take.
 */
package app.payment

enum class CardBrand {
    VISA, MASTERCARD, DINERS, PRIVADA, AMEX, JCB, UPI, GENERIC, UNKNOWN;
}
