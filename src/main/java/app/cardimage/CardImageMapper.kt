/*
 * Maps each card brand to the drawable shown for it at checkout; only Visa, Mastercard and Diners
 * get their own image, and every other brand uses the generic card.
 */
package app.cardimage

import app.payment.CardBrand
import seat.code.galnotec.R

fun CardBrand.cardImage(): Int {
    // With no else branch, a new CardBrand value stops this compiling until mapped.
    return when (this) {
        CardBrand.VISA -> R.drawable.checkout_card_visa
        CardBrand.MASTERCARD -> R.drawable.checkout_card_mastercard
        CardBrand.DINERS -> R.drawable.checkout_card_diners
        CardBrand.PRIVADA -> R.drawable.checkout_card_generic
        CardBrand.AMEX -> R.drawable.checkout_card_generic
        CardBrand.JCB -> R.drawable.checkout_card_generic
        CardBrand.UPI -> R.drawable.checkout_card_generic
        CardBrand.GENERIC -> R.drawable.checkout_card_generic
        CardBrand.UNKNOWN -> R.drawable.checkout_card_generic
    }
}
