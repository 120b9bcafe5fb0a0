package seat.code.galnotec.api.service

import qn.f_2
import qn.i_2
import retrofit2.Call
import seat.code.galnotec.api.service.model.ServiceApiModel

interface ServiceRetrofitService {
    /**
     * The service id travels in a header, not in the path.
     */
    @f_2("/api/mobile-app-service-configurations/me")
    fun getServiceConfiguration(@i_2("service-id") id: String): Call<ServiceApiModel>
}
