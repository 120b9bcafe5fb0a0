/*
 * Declares a Kodein module that wires booking and vehicle-location data sources, repositories,
 * vehicle use cases and the bicycle presenter. Every binding uses provider, so each retrieval
 * builds a new object. Each instance() call is resolved by its constructor parameter's type
 * against whichever container imports this module.
 */
package app.bicycle.di

import app.booking.data.BookingRepository
import app.booking.data.BookingRepositoryImpl
import app.booking.data.VehicleLocationRepository
import app.booking.data.VehicleLocationRepositoryImpl
import app.sysara.presentation.BicycleSysaRaPresenter
import booking.api2.BookingApiDataSource
import booking.api2.BookingDataSource
import booking.api2.VehicleLocationApiDataSource
import booking.api2.VehicleLocationDataSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import vehicle.usecase.VehicleDetailUseCase
import vehicle.usecase.VehicleLocationUpdateUseCase
import vehicle.usecase.VehiclePauseUseCase
import vehicle.usecase.VehicleResumeUseCase

val sysaRaModule: DI.Module = DI.Module("BicycleSysaRaModule") {

    // The interface is bound to its API implementation, so anything that asks for
    // BookingDataSource receives a BookingApiDataSource.
    bind<BookingDataSource>() with provider {
        BookingApiDataSource(
            instance(),
        )
    }

    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(
            instance(),
        )
    }

    bind<VehicleDetailUseCase>() with provider {
        VehicleDetailUseCase(
            instance(),
        )
    }

    bind<VehicleLocationDataSource>() with provider {
        VehicleLocationApiDataSource(
            instance(),
        )
    }

    bind<VehicleLocationRepository>() with provider {
        VehicleLocationRepositoryImpl(
            instance(),
        )
    }

    bind<VehicleLocationUpdateUseCase>() with provider {
        VehicleLocationUpdateUseCase(
            instance(),
        )
    }

    bind<VehicleResumeUseCase>() with provider {
        VehicleResumeUseCase(
            instance(),
        )
    }

    bind<VehiclePauseUseCase>() with provider {
        VehiclePauseUseCase(
            instance(),
        )
    }

    // Each of the fourteen instance() calls resolves one constructor argument by type. If a type
    // has no binding in the importing container, the failure comes when the presenter is first
    // retrieved, not when the container is built.
    bind<BicycleSysaRaPresenter>() with provider {
        BicycleSysaRaPresenter(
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
            instance(),
        )
    }
}
