/*
 * Use case whose invocation returns the cards source's active-card lookup unchanged: a card, or a
 * PaymentOptionBase error.
 */
package usecase

import app.galnotec.data.CardsSource
import app.payment.Card
import app.payment.PaymentOptionBase
import result.Result

/** The user's active payment card, as the cards source finds it. */
class GetActiveCardUseCase(private val cardsSource: CardsSource) {
    operator fun invoke(): Result<PaymentOptionBase, Card> = cardsSource.findActiveCard()
}
