package app.galnotec.data

import app.mobility.mapper.mapCardFlow
import app.payment.Card2
import app.payment.PaymentOptionBase
import e1.a_2
import e1.b_2
import ei.s_2
import logging.Logger
import seat.code.galnotec.api.cards.CardsApi

class CardsRepository(private val api: CardsApi) : CardsSource {

    override fun findActiveCard(): a_2<PaymentOptionBase, Card2> =
        try {
            // Only the first active card is kept; any later active ones are ignored.
            val cards = s_2.H(api.get()).mapCardFlow().firstOrNull { it.isActive() }

            if (cards != null){
                b_2.b(cards)
            }else{
                // No active card yields SecondOption, distinct from a failed call.
                b_2.a(PaymentOptionBase.SecondOption)
            }

        } catch (e: Throwable) {
            Logger.e("Error getting cards $e")
            // Any thrown error, including mapping failures, becomes FirstOption.
            b_2.a(PaymentOptionBase.FirstOption)
        }
}
