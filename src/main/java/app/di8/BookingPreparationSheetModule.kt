/*
 * Declares the Kodein module for the booking preparation sheet: a repository over the booking API,
 * then a service and two use cases over that repository, then the presenter. Every binding is a
 * provider, so each retrieval builds a new object, and each constructor argument is resolved by
 * type from the container importing this module.
 */
package app.di8

import booking.BookingRepository
import booking.BookingRepositoryImpl
import booking.api.BookingApiImpl
import booking.api.BookingService
import booking.preparationsheet.presentation.BookingPreparationSheetPresenter
import booking.query.BookingCancelUseCase
import booking.query.BookingStationUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.booking.BookingApi

internal val galteTixModule = DI.Module("BookingPreparationSheetModule") {
    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(
            instance<BookingApi>()
        )
    }
    bind<BookingService>() with provider {
        BookingApiImpl(repository = instance())
    }
    bind<BookingStationUseCase>() with provider { BookingStationUseCase(repository = instance()) }
    bind<BookingCancelUseCase>() with provider { BookingCancelUseCase(repository = instance()) }
    // The presenter's named arguments are matched by their parameter types, so each of those types
    // needs a binding in the container.
    bind<BookingPreparationSheetPresenter>() with provider {
        BookingPreparationSheetPresenter(
            getMainStateStreamUseCase = instance(),
            getMainStateUseCase = instance(),
            setMainStateUseCase = instance(),
            getBookingWithStationUseCase = instance(),
            cancelBookingUseCase = instance(),
            countDownTimer = instance()
        )
    }
}
