package app.stations.di

import availability.CheckAvailabilityUseCase
import availability.ItemAvailabilityUseCase
import data.AvailabilityRepository
import data.BookingAvailabilityRepository
import data.CategoryProvider
import data.ItemAvailabilityRepository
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

/**
 * Every binding here uses provider, so each instance() lookup builds a new object. Presenters and
 * repositories are never shared between callers, and any state they hold lasts only as long as the
 * injecting screen keeps it.
 */
val stationsModule = DI.Module(name = "StationsModule") {
    // Exposed under the ItemAvailabilityRepository type. ItemAvailabilityUseCase receives a
    // CategoryProvider through that type.
    bind<ItemAvailabilityRepository>() with provider {
        // The StationOptionsSource bound below is resolved lazily when this provider runs, so
        // declaration order inside the module does not matter.
        CategoryProvider(stationOptionsSource = instance())
    }
    bind<StationOptionsSource>() with provider { ApiStationOptionsSource(instance()) }
    bind<ItemAvailabilityUseCase>() with provider {
        ItemAvailabilityUseCase(itemAvailabilityRepository = instance())
    }
    bind<HomeStationPresenter>() with provider {
        HomeStationPresenter(
            availabilityState = instance(),
            sessionState = instance(),
            sessionStorage = instance(),
            tracker = instance()
        )
    }
    // Its availability state, session and app-state dependencies are bound in other modules. This
    // module must be imported alongside them or resolution fails at first lookup.
    bind<StationDetailPresenter>() with provider {
        StationDetailPresenter(
            appState = instance(),
            mainState = instance(),
            mainStateVehicle = instance(),
            setAvailabilityState = instance(),
            itemAvailability = instance(),
            availabilityState = instance(),
            sessionState = instance(),
            checkAvailabilityUseCase = instance(),
            getAppStateUseCase = instance(),
            checkSessionStatusUseCase = instance(),
            tracker = instance()
        )
    }
    bind<VehicleSelectionPresenter>() with provider {
        VehicleSelectionPresenter(
            mainState = instance(),
            mainStateVehicle = instance(),
            availabilityState = instance(),
            setAvailabilityState = instance()
        )
    }
    // The bookingApi instance must be bound elsewhere.
    bind<BookingAvailabilitySource>() with provider { ApiBookingAvailabilitySource(bookingApi = instance()) }
    bind<AvailabilityRepository>() with provider {
        BookingAvailabilityRepository(
            api = instance()
        )
    }
    bind<CheckAvailabilityUseCase>() with provider {
        CheckAvailabilityUseCase(availabilityRepository = instance())
    }
}
