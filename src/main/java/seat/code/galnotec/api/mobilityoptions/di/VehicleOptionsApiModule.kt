/*
 * Registers the mobility-options API in Kodein. The Retrofit service is created once from the
 * container's Retrofit binding, which must exist.
 */
package seat.code.galnotec.api.mobilityoptions.di

import retrofit2.Retrofit

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsRetrofitApi
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsRetrofitService

val mobilityOptionsApiModule = DI.Module("mobilityOptionsApiModule") {
    bind<MobilityOptionsRetrofitService>() with singleton {
        instance<Retrofit>().create(MobilityOptionsRetrofitService::class.java)
    }

    // The provider builds a new wrapper on each lookup, and every wrapper reuses the singleton
    // service.
    bind<MobilityOptionsApi>() with provider {
        MobilityOptionsRetrofitApi(
            service = instance()
        )
    }
}
