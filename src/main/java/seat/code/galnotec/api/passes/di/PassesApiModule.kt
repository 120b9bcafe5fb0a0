/*
 * Registers the pass API with Kodein and builds the Retrofit service from the Retrofit instance
 * bound in the container.
 */
package seat.code.galnotec.api.passes.di

import retrofit2.Retrofit
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.galnotec.api.passes.PassesApi
import seat.code.galnotec.api.passes.PassesRetrofitApi
import seat.code.galnotec.api.passes.PassesRetrofitService

val passesApiModule = DI.Module ("passesApiModule") {
    // A provider builds a fresh wrapper for each lookup, and every wrapper shares the singleton
    // service.
    bind<PassesApi>() with provider { PassesRetrofitApi (instance()) }
    bind<PassesRetrofitService>() with singleton { instance<Retrofit>().create(PassesRetrofitService::class.java) }
}
