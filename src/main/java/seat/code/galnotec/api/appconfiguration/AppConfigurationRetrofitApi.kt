/*
 * Implements the configuration API on top of the Retrofit service. Each method executes its call
 * synchronously and unwraps the body. An IOException is logged and rethrown as ApiException2 with
 * the generic code, the same handling as the shared execute helper.
 */
package seat.code.galnotec.api.appconfiguration

import app.error2.ApiException2
import logging.Logger
import seat.code.galnotec.api.ServerErrorCode
import seat.code.galnotec.api.appconfiguration.model.ConfigurationApiModel
import seat.code.galnotec.api.appconfiguration.model.ServiceConfigurationApiModel
import java.io.IOException

class AppConfigurationRetrofitApi(
    private val service: AppConfigurationRetrofitService
) : AppConfigurationApi {
    override fun getAppConfiguration(): ConfigurationApiModel {
        return try {
            // Blocks the calling thread. A null body from a non-2xx reply fails the !! with
            // NullPointerException, not ApiException2.
            service.getAppConfigurations().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2(code = ServerErrorCode.UNKNOWN)
        }
    }

    override fun getServiceConfiguration(): ServiceConfigurationApiModel {
        return try {
            // Same flow and failure cases as getAppConfiguration, against the
            // customer-requirements endpoint.
            service.getServiceConfigurations().execute().body()!!
        } catch (e: IOException) {
            Logger.d(e)
            throw ApiException2(code = ServerErrorCode.UNKNOWN)
        }
    }
}
