/*
 * Retrofit endpoint for payment cards; the active filter query defaults to true unless callers
 * pass false.
 */
package seat.code.galnotec.api.cards

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Query

import seat.code.galnotec.api.cards.model.CardApiModel

interface CardsRetrofitService {

    @GET("/api/payments/cards")
    fun get(@Query("filter[active]") active: Boolean = true): Call<List<CardApiModel>>
}
