package seat.code.galnotec.api.service

import error.ApiException
import seat.code.galnotec.api.service.model.ServiceApiModel
import ub0.a_2
import java.io.IOException

class ServiceRetrofitApi(
    private val service: ServiceRetrofitService
) : ServiceApi {
    override fun getServiceConfiguration(id: String): ServiceApiModel {
        try {
            // A successful call whose body is null fails here with NullPointerException, not
            // ApiException.
            return service.getServiceConfiguration(id).execute().body()!!
        } catch (e: IOException) {
            // Network failures are reported as a server error
            a_2.d(e)
            // Any IOException is rethrown as ApiException carrying "500".
            throw ApiException("500")
        }
    }
}
