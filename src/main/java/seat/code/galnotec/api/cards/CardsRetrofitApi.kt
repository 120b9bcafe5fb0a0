package seat.code.galnotec.api.cards

import java.io.IOException

import seat.code.galnotec.api.cards.model.CardApiModel

import ub0.a_2

import app.error2.ApiException2

class CardsRetrofitApi(private val service: CardsRetrofitService) : CardsApi {

    /**
     * An I/O failure is logged and rethrown as ApiException2 with "500", so callers see one error
     * type.
     */
    override fun get(): List<CardApiModel> = try {
        service.get().b().a()!!
    } catch (e: IOException) {
        a_2.a.d(e)
        throw ApiException2("500")
    }
}
