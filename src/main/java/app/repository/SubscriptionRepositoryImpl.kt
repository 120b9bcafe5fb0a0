/*
 * Implements SubscriptionRepository by asking a CardsSource for its active card and returning that
 * Result unchanged.
 */
package app.repository

import app.galnotec.data.CardsSource
import app.payment.Card
import app.payment.PaymentOptionBase
import result.Result
class SubscriptionRepositoryImpl(
    private val dataSource: CardsSource
) : SubscriptionRepository {

    override fun getSubscription(): Result<PaymentOptionBase, Card> {
        return dataSource.findActiveCard()
    }
}
