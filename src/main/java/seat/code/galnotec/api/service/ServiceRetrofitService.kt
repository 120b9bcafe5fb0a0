/*
 * Declares the Retrofit call that fetches the current service configuration.
 */
package seat.code.galnotec.api.service

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.Call
import seat.code.galnotec.api.service.model.ServiceApiModel

interface ServiceRetrofitService {
    /**
     * The fixed path means the id travels only in the service-id header.
     */
    @GET("/api/mobile-app-service-configurations/me")
    fun getServiceConfiguration(@Header("service-id") id: String): Call<ServiceApiModel>
}
