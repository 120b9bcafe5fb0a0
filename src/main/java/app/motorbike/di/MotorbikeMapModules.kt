/*
 * Registers in one Kodein module how to build the map presenters, the booking repositories and
 * services, and the data sources behind them. Every binding uses provider, so each lookup builds a
 * fresh object and nothing is shared as a singleton between consumers. Dependencies are pulled by
 * type with instance(), so resolving a presenter walks down through the services and data sources
 * the container binds.
 */
package app.motorbike.di

import beldelin.map.presentation.MobilityEventListener
import beldelin.map.presentation.MobilityEventPresenter
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.presentation.BeldeLinRoutePresenter
import beldelin.map.presentation.ParkingAreasPresenter
import beldelin.map.presentation.VehiclePauseTripModePresenter
import mobilitydata.BookingDataSource
import mobilitydata.ChargingDataSource
import mobilitydata.MobilityOptionsService
import mobilitydata.ReservationDataSource
import app.repository3.BookingListRepository
import app.repository3.BookingListRepositoryImpl
import app.repository3.BookingRepository
import app.repository3.BookingRepositoryImpl
import mobilityservice.BookingService
import mobilityservice.MapController
import mobilityservice.RouteService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val module = DI.Module("MotorbikeMapModule") {
    bind<BeldeLinMapPresenter>() with provider {
        // Untagged instance() calls resolve by each constructor parameter's type, while the two
        // tagged ones select separate main and bg coroutine scopes; the container must bind those
        // exact tag strings or retrieval fails.
        BeldeLinMapPresenter(
            instance("coroutine_scope:main"),
            instance("coroutine_scope:bg"),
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
            instance()
        )
    }

    bind<MobilityEventListener>() with provider { MobilityEventPresenter() }

    // Callers asking for ChargingDataSource receive a MobilityOptionsService, so changing the
    // implementation only touches this binding.
    bind<ChargingDataSource>() with provider {
        MobilityOptionsService(instance())
    }

    bind<BookingListRepository>() with provider {
        BookingListRepositoryImpl(instance())
    }

    bind<MapController>() with provider {
        MapController(instance())
    }

    bind<BeldeLinRoutePresenter>() with provider {
        // Takes only the bg scope, unlike BeldeLinMapPresenter, which also needs the main one.
        BeldeLinRoutePresenter(
            instance("coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<VehiclePauseTripModePresenter>() with provider {
        VehiclePauseTripModePresenter(
            instance("coroutine_scope:bg"),
            instance(),
            instance(),
            instance()
        )
    }

    bind<ReservationDataSource>() with provider {
        // Requests for ReservationDataSource are served by a new BookingDataSource each time.
        BookingDataSource(instance())
    }

    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(instance())
    }

    bind<BookingService>() with provider {
        BookingService(instance())
    }

    bind<RouteService>() with provider {
        RouteService(instance())
    }

    bind<ParkingAreasPresenter>() with provider { ParkingAreasPresenter(instance(), instance()) }
}
