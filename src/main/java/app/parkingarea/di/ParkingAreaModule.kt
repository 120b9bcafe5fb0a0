/*
 * Binds the parking area repository, list repository and vehicle list loader, each with a
 * provider, so every request builds a fresh instance.
 */
package app.parkingarea.di

import app.parkingarea.ParkingAreaRepository
import app.parkingarea.ParkingAreaRepositoryImpl
import app.repository4.ListRepository
import app.repository4.ListRepositoryImpl
import app.vehicles.VehicleListLoader
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Each constructor's single dependency is resolved by type from the container.
 */
val parkingAreaModule = DI.Module(name = "CommonParkingAreaModule") {
    bind<ParkingAreaRepository>() with provider {
        ParkingAreaRepositoryImpl(instance())
    }
    bind<ListRepository>() with provider {
        ListRepositoryImpl(instance())
    }
    bind<VehicleListLoader>() with provider {
        VehicleListLoader(instance())
    }
}
