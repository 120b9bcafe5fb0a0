/*
 * Implements PassesApi by running each Retrofit call synchronously on the calling thread and
 * returning the decoded body. Network failures are logged and then rethrown as ApiException2.
 */
package seat.code.galnotec.api.passes

import app.error2.ApiException2
import java.io.IOException
import logging.Logger
import seat.code.galnotec.api.passes.model.PassApiModel
import seat.code.galnotec.api.passes.model.PassPurchasedOrderApiModel

class PassesRetrofitApi (
    private val service: PassesRetrofitService
) : PassesApi {

    override fun getPasses(): List<PassApiModel> {
        return try {
            // A null body, which Retrofit returns for unsuccessful responses, throws
            // NullPointerException, and this catch does not convert it.
            service.getPasses().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

    override fun getMyPasses(): List<PassPurchasedOrderApiModel> {
        return try {
            service.getMyPasses().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2("500")
        }
    }

}
