/*
 * Retrofit endpoint declarations; each returns a Call that GiracoinsRetrofitApi runs synchronously
 * with execute().
 */
package seat.code.galnotec.api.giracoins

import retrofit2.Call
import retrofit2.http.GET
import seat.code.galnotec.api.giracoins.model.CreditsPackApiModel
import seat.code.galnotec.api.giracoins.model.GiracoinsBalanceApiModel

interface GiracoinsRetrofitService {

    /**
     * The leading slash makes the path resolve from the root of the base URL's host.
     */
    @GET("/api/balances/me")
    fun getGiracoinsBalance(): Call<GiracoinsBalanceApiModel>

    @GET("/api/packs")
    fun getCreditPacks(): Call<List<CreditsPackApiModel>>

}
