package seat.code.galnotec.api.service

import app.error2.ApiException2
import seat.code.galnotec.api.service.model.ServiceApiModel
import timber.log.Timber
import java.io.IOException

class ServiceRetrofitApi(
    private val service: ServiceRetrofitService
) : ServiceApi {
    override fun getServiceConfiguration(id: String): ServiceApiModel {
        try {
            // A successful call whose body is null fails here with NullPointerException, not
            // ApiException2.
            return service.getServiceConfiguration(id).execute().body()!!
        } catch (e: IOException) {
            // Network failures are reported as a server error
            Timber.d(e)
            // Any IOException is rethrown as ApiException2 carrying "500".
            throw ApiException2("500")
        }
    }
}
