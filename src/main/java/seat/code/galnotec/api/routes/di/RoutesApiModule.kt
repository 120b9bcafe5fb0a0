/*
 * Registers the routes API in Kodein. RoutesApi resolves to a RoutesRetrofitApi that wraps one
 * shared RoutesRetrofitService.
 */
package seat.code.galnotec.api.routes.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.routes.RoutesApi
import seat.code.galnotec.api.routes.RoutesRetrofitApi
import seat.code.galnotec.api.routes.RoutesRetrofitService

val routesApiModule = DI.Module("routesApiModule") {
    // provider builds a new RoutesRetrofitApi on each lookup. This is cheap because the wrapper
    // holds only the service.
    bind<RoutesApi>() with provider {
        RoutesRetrofitApi(instance())
    }
    // singleton means the Retrofit proxy is created once, from whatever Retrofit the container
    // supplies.
    bind<RoutesRetrofitService>() with singleton {
        instance<Retrofit>().create(RoutesRetrofitService::class.java)
    }
}
