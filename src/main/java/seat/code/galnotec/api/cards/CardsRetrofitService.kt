package seat.code.galnotec.api.cards

import mn.b_2

import qn.f_2
import qn.t_2

import seat.code.galnotec.api.cards.model.CardApiModel

interface CardsRetrofitService {

    /**
     * The active filter defaults to true, so only active cards are requested.
     */
    @f_2("/api/payments/cards")
    fun get(@t_2("filter[active]") active: Boolean = true): b_2<List<CardApiModel>>
}
