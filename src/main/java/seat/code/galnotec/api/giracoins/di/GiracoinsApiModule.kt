/*
 * Kodein module that binds GiracoinsApi to its Retrofit-backed implementation; it needs a Retrofit
 * instance bound elsewhere in the same DI container.
 */
package seat.code.galnotec.api.giracoins.di

import retrofit2.Retrofit
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.galnotec.api.giracoins.GiracoinsApi
import seat.code.galnotec.api.giracoins.GiracoinsRetrofitApi
import seat.code.galnotec.api.giracoins.GiracoinsRetrofitService

val giracoinsApiModule = DI.Module("giracoinsApiModule") {
    // Singleton, so the Retrofit proxy is created once per container and reused by every lookup.
    bind<GiracoinsRetrofitService>() with singleton { instance<Retrofit>().create(GiracoinsRetrofitService::class.java) }
    // Provider, so each lookup builds a new GiracoinsRetrofitApi, and all of them share the
    // singleton service above.
    bind<GiracoinsApi>() with provider {
        GiracoinsRetrofitApi(instance())
    }
}
