/*
 * Declares a single lookup that returns the subscription's Card as a Result.
 */
package app.repository

import app.payment.Card
import app.payment.PaymentOptionBase
import result.Result
interface SubscriptionRepository {
    fun getSubscription(): Result<PaymentOptionBase, Card>
}
