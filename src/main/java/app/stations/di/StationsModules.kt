/*
 * Registers Kodein bindings for the station screens' presenters and for the availability use
 * cases, repositories and API-backed sources. Every binding is a provider, so each retrieval
 * builds a fresh object. The instance() arguments resolve by parameter type at that moment, not
 * when the module loads, so the order of bindings here does not matter.
 */
package app.stations.di

import availability.CheckAvailabilityUseCase
import availability.ItemAvailabilityUseCase
import app.availability.AvailabilityCheckerImpl
import app.availability.AvailabilityRepository
import app.availability.ItemAvailabilityRepository
import app.availability.ItemRepositoryImpl
import app.galnotec.availability.ApiBookingAvailabilitySource
import app.galnotec.availability.ApiStationOptionsSource
import app.galnotec.availability.BookingAvailabilitySource
import app.galnotec.availability.StationOptionsSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import stations.presentation.HomeStationPresenter
import stations.presentation.StationDetailPresenter
import stations.presentation.VehicleSelectionPresenter

val stationsModule = DI.Module(name = "StationsModule") {
    // Exposed under the ItemAvailabilityRepository type. ItemAvailabilityUseCase receives an
    // ItemRepositoryImpl through that type.
    bind<ItemAvailabilityRepository>() with provider {
        // datasource is looked up by its declared type, and a new ItemRepositoryImpl is built for
        // every retrieval.
        ItemRepositoryImpl(datasource = instance())
    }
    // The single argument resolves by type. If no matching binding exists in the combined
    // container, Kodein throws when this source is requested, not at startup.
    bind<StationOptionsSource>() with provider { ApiStationOptionsSource(instance()) }
    bind<ItemAvailabilityUseCase>() with provider {
        ItemAvailabilityUseCase(repository = instance())
    }
    // Each screen request gets its own presenter. Dependencies such as tracker and
    // sessionPreferences must be bound in a module combined with this one.
    bind<HomeStationPresenter>() with provider {
        HomeStationPresenter(
            getStationStateFlowUseCase = instance(),
            selectedUserServiceStreamUseCase = instance(),
            sessionPreferences = instance(),
            tracker = instance()
        )
    }
    // All eleven dependencies resolve on every retrieval, so a missing binding only surfaces when
    // this presenter is requested.
    bind<StationDetailPresenter>() with provider {
        StationDetailPresenter(
            getMainStateStreamUseCase = instance(),
            getMainStateUseCase = instance(),
            setMainStateUseCase = instance(),
            setStationStateUseCase = instance(),
            getVehicleStationByIdUseCase = instance(),
            getStationStateFlowUseCase = instance(),
            selectedUserServiceStreamUseCase = instance(),
            checkAvailabilityUseCase = instance(),
            getBookingDatesUseCase = instance(),
            imLoggedInUseCase = instance(),
            tracker = instance()
        )
    }
    bind<VehicleSelectionPresenter>() with provider {
        VehicleSelectionPresenter(
            getMainStateUseCase = instance(),
            setMainStateUseCase = instance(),
            getStationStateFlowUseCase = instance(),
            setStationStateUseCase = instance()
        )
    }
    // bookingApi comes from the container. Consumers see only the BookingAvailabilitySource type.
    bind<BookingAvailabilitySource>() with provider { ApiBookingAvailabilitySource(bookingApi = instance()) }
    // Within this module, AvailabilityCheckerImpl is reachable only through the
    // AvailabilityRepository type, not through its own class.
    bind<AvailabilityRepository>() with provider {
        AvailabilityCheckerImpl(
            dataSource = instance()
        )
    }
    bind<CheckAvailabilityUseCase>() with provider {
        CheckAvailabilityUseCase(repository = instance())
    }
}
