/*
 * Builds one Kodein container for the map, once and on first use. It extends the app-wide
 * container and imports the shared view, navigation, location, parking, sheet, host and realtime
 * modules. It then binds the map's own chain from data source to repository to use case to
 * presenter. Most of that chain uses providers, so each lookup builds a fresh object whose
 * arguments Kodein resolves by type at that moment. Both Trackers are singletons, shared by
 * everything that takes them from this container. Callers reach the container through motorbikeDi.
 */
package app.motorbike.di

import app.beldelin.usecase.GetMobilityOptionsUseCase
import app.booking.usecase.GetBookingWithStationUseCase
import app.booking.usecase.GetBookingWithVehicleUseCase
import app.booking.usecase.GetVehicleFromBookingIdUseCase
import app.datasource.BookingDataSource
import app.datasource.BookingListDataSource
import app.di13.coreViewModule
import app.di16.mainModule
import app.permissions.PermissionChecker
import app.repository6.BookingFetcher
import app.repository6.CancelBooking
import bicycle.createbooking.presentation.BicycleReservationSheetPresenter
import app.di9.carReservationSheetModule
import app.booking13.BookingSource
import app.request.RequestCanceller
import app.request.RequestFetcher
import app.reservation.presentation.MotorcycleReservationSheetPresenter
import app.location.di.locationTrackingModule
import app.parkingarea.di.parkingAreaModule
import app.repository3.BookingListRepository
import app.repository3.BookingListRepositoryImpl
import app.repository3.BookingRepository
import app.repository3.BookingRepositoryImpl
import app.route.usecase.GetFootRouteUseCase
import app.tracking.Tracker
import appdi.appDi
import bicycle.detailsheet.di.bicycleDetailSheetModule
import bratanix.MotorbikeDetailSheetModules
import motorbike.getSheetModule
import beldelin.map.presentation.BeldeLinMapPresenter
import beldelin.map.presentation.BeldeLinRoutePresenter
import beldelin.map.presentation.MobilityEventListener
import beldelin.map.presentation.MobilityEventPresenter
import beldelin.map.presentation.ParkingAreasPresenter
import beldelin.map.presentation.VehiclePauseTripModePresenter
import mobilitydata.MobilityOptionsService
import navigation.di.getCoreNavigationModule
import injection2.RealtimeFeatureModuleHolder
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import route.foot.FootRouteRepository
import route.foot.FootRouteSource

/**
 * The map's container: the map presenters and the data they read (mobility options, the booking's
 * station or vehicle, parking areas, walking routes, the device's location), and the car, motorcycle
 * and bicycle detail sheets.
 *
 * The presenters are bound here as in MotorbikeMapModules' `module`, which is not in the build yet:
 * it also binds mobilityservice.BookingService, MapController and RouteService, which have no
 * declaration and no user.
 */
private val motorbikeContainer: DI by lazy {
    // Built inside lazy, so the imports and bindings run on the first read of motorbikeDi, and
    // later reads get the same container. The default lazy mode synchronises that first build
    // across threads.
    DI {
        // Extending makes every binding of the app container resolvable here without binding it
        // again.
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(locationTrackingModule)
        import(parkingAreaModule)
        import(getSheetModule())
        import(MotorbikeDetailSheetModules.detailSheetModule)
        import(bicycleDetailSheetModule)
        // The map host's composers, and the booking polling that they start.
        import(mainModule)
        import(RealtimeFeatureModuleHolder.getModule())

        // A singleton, so everything that takes this Tracker from the container shares one
        // instance. It is a different type from tracking.Tracker, bound further down.
        bind<Tracker>() with singleton { Tracker() }

        // Each instance() here resolves by the parameter type of the constructor it is passed to.
        // Replacing an implementation in one binding therefore changes what every provider that
        // asks for that type receives.
        bind<BookingListDataSource>() with provider { MobilityOptionsService(instance()) }
        bind<BookingListRepository>() with provider { BookingListRepositoryImpl(instance()) }
        bind<GetMobilityOptionsUseCase>() with provider { GetMobilityOptionsUseCase(instance()) }

        // The full name is needed because the bound interface, imported from app.datasource, has
        // the same simple name.
        bind<BookingDataSource>() with provider { mobilitydata.BookingDataSource(instance()) }
        bind<BookingRepository>() with provider { BookingRepositoryImpl(instance()) }
        bind<GetBookingWithStationUseCase>() with provider { GetBookingWithStationUseCase(instance()) }
        bind<GetBookingWithVehicleUseCase>() with provider { GetBookingWithVehicleUseCase(instance()) }
        bind<GetVehicleFromBookingIdUseCase>() with provider { GetVehicleFromBookingIdUseCase(instance()) }

        bind<FootRouteSource>() with provider { FootRouteRepository(instance()) }
        bind<GetFootRouteUseCase>() with provider { GetFootRouteUseCase(instance()) }

        // A fresh MobilityEventPresenter per lookup, so listeners taken at different times are
        // different objects and share no state through this binding.
        bind<MobilityEventListener>() with provider { MobilityEventPresenter() }
        // Thirteen arguments in constructor order. The two tagged ones take coroutine scopes that
        // must be bound under exactly those tags in the extended or imported containers. The other
        // eleven are found by type, so any new parameter type needs a binding that this container
        // can reach.
        bind<BeldeLinMapPresenter>() with provider {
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
        // Only the background scope is passed by tag; the eight untagged arguments are resolved by
        // type.
        bind<BeldeLinRoutePresenter>() with provider {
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
        // Also runs on the background scope, with three arguments resolved by type.
        bind<VehiclePauseTripModePresenter>() with provider {
            VehiclePauseTripModePresenter(
                instance("coroutine_scope:bg"),
                instance(),
                instance(),
                instance()
            )
        }
        // Takes no scope, only two collaborators resolved by type.
        bind<ParkingAreasPresenter>() with provider { ParkingAreasPresenter(instance(), instance()) }

        // The reservation sheets of a booked vehicle.
        import(carReservationSheetModule)
        // Written in full because Tracker, bound above, has the same simple name. The two are
        // separate types with separate singleton instances.
        bind<tracking.Tracker>() with singleton { tracking.Tracker() }
        // Binds the BookingSource interface to app.booking13.BookingRepository, written in full so
        // it is not mistaken for the imported BookingRepository.
        bind<BookingSource>() with provider { app.booking13.BookingRepository(instance()) }
        bind<RequestCanceller>() with provider { RequestCanceller(instance()) }
        bind<RequestFetcher>() with provider { RequestFetcher(instance()) }
        bind<MotorcycleReservationSheetPresenter>() with provider {
            MotorcycleReservationSheetPresenter(instance(), instance(), instance(), instance(), instance(), instance())
        }
        // Two more BookingRepository types from other packages, each with its own implementation.
        // Kodein keys bindings by the full type, so these do not clash with the one above.
        bind<booking.repository2.BookingRepository>() with provider { booking.repository2.BookingRepositoryImpl(instance()) }
        bind<app.booking.data4.BookingRepository>() with provider { app.booking.data4.BookingRepositoryImpl(instance()) }
        bind<CancelBooking>() with provider { CancelBooking(instance()) }
        bind<BookingFetcher>() with provider { BookingFetcher(instance()) }
        bind<PermissionChecker>() with provider { PermissionChecker() }
        // Seven collaborators, all resolved by type from this container and the modules it takes
        // in.
        bind<BicycleReservationSheetPresenter>() with provider {
            BicycleReservationSheetPresenter(instance(), instance(), instance(), instance(), instance(), instance(), instance())
        }
    }
}

/**
 * A getter, so every read returns the same lazily built container, and the first read builds it.
 */
val motorbikeDi: DI get() = motorbikeContainer
