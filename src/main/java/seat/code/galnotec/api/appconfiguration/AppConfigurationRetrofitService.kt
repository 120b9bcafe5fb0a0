/*
 * Declares the GET endpoints for the caller's own configurations. The paths start with a slash, so
 * Retrofit resolves them against the base URL's host and drops any path it has.
 */
package seat.code.galnotec.api.appconfiguration

import retrofit2.Call
import retrofit2.http.GET
import seat.code.galnotec.api.appconfiguration.model.ConfigurationApiModel
import seat.code.galnotec.api.appconfiguration.model.ServiceConfigurationApiModel

interface AppConfigurationRetrofitService {
    @GET("/api/mobile-configurations/me")
    fun getAppConfigurations(): Call<ConfigurationApiModel>

    @GET("/api/customer-requirements-configurations/me")
    fun getServiceConfigurations(): Call<ServiceConfigurationApiModel>
}
