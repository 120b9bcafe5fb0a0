/*
 * Implements the cards contract by running the Retrofit call synchronously on the calling thread.
 */
package seat.code.galnotec.api.cards

import java.io.IOException

import seat.code.galnotec.api.cards.model.CardApiModel

import timber.log.Timber

import app.error2.ApiException2

class CardsRetrofitApi(private val service: CardsRetrofitService) : CardsApi {

    override fun get(): List<CardApiModel> = try {
        // Only an IOException from execute is caught; it is logged at debug level and rethrown as
        // ApiException2 with "500".
        service.get().execute().body()!!
    } catch (e: IOException) {
        Timber.d(e)
        throw ApiException2("500")
    }
}
