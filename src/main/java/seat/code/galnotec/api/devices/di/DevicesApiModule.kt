/*
 * Kodein bindings for the devices API: one shared Retrofit-created service and a
 * DevicesRetrofitApi that wraps it.
 */
package seat.code.galnotec.api.devices.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.devices.DevicesApi
import seat.code.galnotec.api.devices.DevicesRetrofitApi
import seat.code.galnotec.api.devices.DevicesRetrofitService

val devicesApiModule = DI.Module(name = "devicesApiModule") {
    // The provider builds a new wrapper on each lookup, and every wrapper shares the singleton
    // service below.
    bind<DevicesApi>() with provider { DevicesRetrofitApi(instance()) }

    bind<DevicesRetrofitService>() with singleton { instance<Retrofit>().create<DevicesRetrofitService>(DevicesRetrofitService::class.java) }
}
