/*
 * Builds the Kodein module for the configuration API. The Retrofit service is created from a
 * Retrofit instance bound elsewhere in the container, and the API implementation wraps that
 * service.
 */
package seat.code.galnotec.api.appconfiguration.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import retrofit2.Retrofit
import seat.code.galnotec.api.appconfiguration.AppConfigurationApi
import seat.code.galnotec.api.appconfiguration.AppConfigurationRetrofitApi
import seat.code.galnotec.api.appconfiguration.AppConfigurationRetrofitService

val appConfigurationsApiModule = DI.Module(name = "appConfigurationApiModule") {
    // With provider, every lookup calls Retrofit.create again instead of reusing one service
    // object.
    bind<AppConfigurationRetrofitService>() with provider {
        instance<Retrofit>().create(AppConfigurationRetrofitService::class.java)
    }
    bind<AppConfigurationApi>() with provider {
        // instance() resolves the service from the binding above, matched by the constructor's
        // parameter type.
        AppConfigurationRetrofitApi(instance())
    }
}
