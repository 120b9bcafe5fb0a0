/*
 * Reads the user's cards from the API and returns the first active one as a Result.
 */
package app.galnotec.data

import app.mobility.mapper.mapCards
import app.payment.Card
import app.payment.PaymentOptionBase
import result.Result
import result.failure
import result.success
import logging.Logger
import seat.code.galnotec.api.cards.CardsApi

class CardsRepository(private val api: CardsApi) : CardsSource {

    override fun findActiveCard(): Result<PaymentOptionBase, Card> =
        try {
            // firstOrNull keeps only the first active card. An empty list or no active card leads
            // to SecondOption below, while any thrown error gives FirstOption.
            val cards = api.get().asSequence().mapCards().firstOrNull { it.active }

            if (cards != null){
                success(cards)
            }else{
                failure(PaymentOptionBase.SecondOption)
            }

        } catch (e: Throwable) {
            Logger.e("Error getting cards $e")
            failure(PaymentOptionBase.FirstOption)
        }
}
