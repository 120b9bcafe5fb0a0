/*
 * Declares a blocking call that returns the list of payment card models.
 */
package seat.code.galnotec.api.cards

import seat.code.galnotec.api.cards.model.CardApiModel

interface CardsApi {
    fun get(): List<CardApiModel>
}
