/*
 * Registers the shift API with Kodein: the Retrofit service is created from the bound Retrofit
 * instance and wrapped in ShiftRetrofitApi, which is what consumers receive when they ask for
 * ShiftApi.
 */
package seat.code.galnotec.api.shift.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

import retrofit2.Retrofit

import seat.code.galnotec.api.shift.ShiftApi
import seat.code.galnotec.api.shift.ShiftRetrofitApi
import seat.code.galnotec.api.shift.ShiftRetrofitService

val shiftApiModule = DI.Module("shiftApiModule") {

    // provider builds a new service proxy on every retrieval instead of caching one.
    bind<ShiftRetrofitService>() with provider {
        instance<Retrofit>()
            .create(ShiftRetrofitService::class.java)
    }

    bind<ShiftApi>() with provider {
        ShiftRetrofitApi(instance())
    }
}
