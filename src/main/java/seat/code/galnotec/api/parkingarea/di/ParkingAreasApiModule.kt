/*
 * Registers the parking-area API with Kodein DI. The Retrofit service interface is created once
 * from the shared Retrofit instance. Each ParkingAreasApi lookup gets a new wrapper around that
 * same service.
 */
package seat.code.galnotec.api.parkingarea.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.galnotec.api.parkingarea.parkingarea.ParkingAreasApi
import seat.code.galnotec.api.parkingarea.parkingarea.ParkingAreasRetrofitApi
import seat.code.galnotec.api.parkingarea.parkingarea.ParkingAreasRetrofitService

val parkingAreasApiModule = DI.Module("parkingAreasApiModule") {

    bind<ParkingAreasApi>() with provider {
        ParkingAreasRetrofitApi(instance())
    }

    bind<ParkingAreasRetrofitService>() with singleton {
        instance<Retrofit>().create(ParkingAreasRetrofitService::class.java)
    }

}
