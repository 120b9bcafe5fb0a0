/*
 * Registers the service API with Kodein, so ServiceApi lookups are backed by one shared Retrofit
 * proxy.
 */
package seat.code.galnotec.api.service.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.service.ServiceApi
import seat.code.galnotec.api.service.ServiceRetrofitApi
import seat.code.galnotec.api.service.ServiceRetrofitService

val serviceApiModule = DI.Module(
    name = "serviceApiModule"
) {
    // Needs a Retrofit binding in the container; singleton runs create only once.
    bind<ServiceRetrofitService>() with singleton { instance<Retrofit>().create(ServiceRetrofitService::class.java) }

    // provider builds a new wrapper per lookup, all sharing that proxy.
    bind<ServiceApi>() with provider { ServiceRetrofitApi(instance<ServiceRetrofitService>()) }
}
