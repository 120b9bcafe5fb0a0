/*
 * Wires booking and vehicle-location sources, repositories and vehicle use cases into a Kodein
 * module alongside the CarSysaRaPresenter that sysaRaDi imports. Every binding is a provider, so
 * each lookup builds a new object rather than sharing one. The import aliases keep the galnotec
 * and mobility BookingRepository types apart, since both packages declare that name.
 */
package app.sysara.di

import app.galnotec.repository.BookingRepository as BookingRemoteSource
import app.galnotec.repository.BookingSource
import app.galnotec.repository.VehicleLocationSource
import app.galnotec.repository.VehicleLocationRepository as VehicleLocationSourceImpl
import app.sysara.CarSysaRaPresenter
import app.mobility.repository.BookingRepository as TripBookingRepository
import app.mobility.repository.BookingRepositoryImpl as TripBookingRepositoryImpl
import app.mobility.repository.VehicleLocationRepository
import app.mobility.repository.VehicleLocationRepositoryImpl
import app.vehicle.usecase.GetVehicleUseCase
import app.vehicle.usecase.UpdateVehicleLocationUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * With allowSilentOverride set to false, this module cannot silently replace a binding that the
 * container already holds.
 */
val sysaRaModule = DI.Module(
    name = "CarSysaRaModule",
    allowSilentOverride = false,
) {
    // BookingSource is served by the galnotec BookingRepository, which is imported under the
    // BookingRemoteSource alias.
    bind<BookingSource>() with provider { BookingRemoteSource(instance()) }
    bind<TripBookingRepository>() with provider { TripBookingRepositoryImpl(instance()) }
    bind<GetVehicleUseCase>() with provider { GetVehicleUseCase(instance()) }
    bind<VehicleLocationSource>() with provider { VehicleLocationSourceImpl(instance()) }
    bind<VehicleLocationRepository>() with provider { VehicleLocationRepositoryImpl(instance()) }
    bind<UpdateVehicleLocationUseCase>() with provider { UpdateVehicleLocationUseCase(instance()) }

    // The thirteen instance() calls are resolved by type against sysaRaDi. Each must have a
    // binding here or in an imported module, or creating the presenter fails.
    bind<CarSysaRaPresenter>() with provider {
        CarSysaRaPresenter(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
}
