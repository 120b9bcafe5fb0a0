package app.cardimage

import app.payment.CardBrand
import app.resources.first.PassDrawables

/**
 * Only Visa, Mastercard and Diners have their own image; every other brand, including unknown,
 * shares the generic one.
 */
fun CardBrand.cardImage(): Int {
    return when (this) {
        CardBrand.VISA -> PassDrawables.visa
        CardBrand.MASTERCARD -> PassDrawables.mastercard
        CardBrand.DINERS -> PassDrawables.diners
        CardBrand.PRIVADA -> PassDrawables.generic
        CardBrand.AMEX -> PassDrawables.generic
        CardBrand.JCB -> PassDrawables.generic
        CardBrand.UPI -> PassDrawables.generic
        CardBrand.GENERIC -> PassDrawables.generic
        CardBrand.UNKNOWN -> PassDrawables.generic
    }
}
