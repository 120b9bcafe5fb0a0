package app.galnotec.data

import app.payment.Card2
import app.payment.PaymentOptionBase
import e1.a_2

/**
 * Contract for looking up the card that is currently active.
 */
fun interface CardsSource {
    fun findActiveCard(): a_2<PaymentOptionBase, Card2>
}
