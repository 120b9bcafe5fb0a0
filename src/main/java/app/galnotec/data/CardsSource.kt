/*
 * Single-method contract for finding the user's active card, failing with a PaymentOptionBase
 * value.
 */
package app.galnotec.data

import app.payment.Card
import app.payment.PaymentOptionBase
import result.Result

fun interface CardsSource {
    fun findActiveCard(): Result<PaymentOptionBase, Card>
}
