/*
 * Returns SubscriptionRepository's subscription Result, whose success value is a Card, without
 * transforming it.
 */
package usecase

import app.payment.Card
import app.payment.PaymentOptionBase
import app.repository.SubscriptionRepository
import result.Result

class GetPassesUseCase(private val repository: SubscriptionRepository) {
    operator fun invoke(): Result<PaymentOptionBase, Card> {
        return repository.getSubscription()
    }
}
