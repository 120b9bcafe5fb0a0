package seat.code.galnotec.api.giracoins

import app.error2.ApiException2
import seat.code.galnotec.api.giracoins.model.CreditsPackApiModel
import seat.code.galnotec.api.giracoins.model.GiracoinsBalanceApiModel
import timber.log.Timber
import java.io.IOException

class GiracoinsRetrofitApi(private val service: GiracoinsRetrofitService): GiracoinsApi {

    /**
     * Runs the call synchronously on the caller's thread. A null body ends in
     * NullPointerException, which the catch does not wrap.
     */
    override fun getBalance(): GiracoinsBalanceApiModel {
        return try {
            service.getGiracoinsBalance().execute().body()!!
        } catch (e: IOException) {
            Timber.d(e)
            // Network failures are reported as a server error
            throw ApiException2("500")
        }
    }

    /**
     * Same mapping as getBalance: only IOException becomes ApiException2("500"), and an empty list
     * is returned as is.
     */
    override fun getPacks(): List<CreditsPackApiModel> {
        return try {
            service.getCreditPacks().execute().body()!!
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }
}
