/*
 * Wires the car reservation sheet presenter. A chain runs from BookingApi through
 * SelmeNiaRepositoryImpl and BookingRepositoryImpl into the details and cancel gateways, and the
 * presenter receives these together with the main-state use cases and Tracker.
 */
package app.di9

import app.booking5.BookingRepository
import app.booking5.BookingRepositoryImpl
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import selmenia.SelmeNiaRepository
import selmenia.SelmeNiaRepositoryImpl
import booking.cancel.BookingCancelGateway
import booking.cancel.BookingDetailsGateway
import car.reservationsheet.presentation.CarReservationSheetPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.booking.BookingApi
import tracking.Tracker

/**
 * Every binding here uses a provider, so each lookup builds a new object. Both gateways therefore
 * get separate BookingRepository and SelmeNiaRepository instances.
 */
val carReservationSheetModule = DI.Module(name = "CarReservationSheetModule") {
    // BookingApi is not bound in this module, so a container importing it must supply that binding
    // or this lookup fails when the provider runs.
    bind<SelmeNiaRepository>() with provider {
        SelmeNiaRepositoryImpl(
            api = instance<BookingApi>()
        )
    }
    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(
            dataSource = instance<SelmeNiaRepository>()
        )
    }
    bind<BookingDetailsGateway>() with provider {
        BookingDetailsGateway(
            repository = instance<BookingRepository>()
        )
    }
    bind<BookingCancelGateway>() with provider {
        BookingCancelGateway(
            repository = instance<BookingRepository>()
        )
    }
    // ObserveMainStateUseCase, GetMainStateUseCase, MainStateVehicleUseCase and Tracker must also
    // be bound elsewhere in the container.
    bind<CarReservationSheetPresenter>() with provider {
        // Each retrieval yields a new presenter with its own gateway and repository chain, so
        // callers never share presenter state.
        CarReservationSheetPresenter(
            getMainStateStreamUseCase = instance<ObserveMainStateUseCase>(),
            getMainStateUseCase = instance<GetMainStateUseCase>(),
            setMainStateUseCase = instance<MainStateVehicleUseCase>(),
            cancelBookingUseCase = instance<BookingCancelGateway>(),
            getBookingWithCarUseCase = instance<BookingDetailsGateway>(),
            tracker = instance<Tracker>()
        )
    }
}
