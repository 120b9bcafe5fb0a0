/*
 * Kodein module that wires the booking detail screen. It binds a repository built on BookingApi,
 * two use cases built on that repository, and a presenter built from both use cases plus
 * formatters, a static map provider and a tracker. Each binding is a provider, so every lookup
 * builds a new instance.
 */
package app.booking.di

import app.booking.usecase.CancelBookingUseCase
import app.booking.usecase.GetBookingUseCase
import booking.detail.presentation.BookingDetailPresenter
import data.booking.BookingRepository
import data.booking.BookingRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.booking.BookingApi

val bookingDetailModule = DI.Module(name = "bookingDetailModule") {
    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(
            api = instance<BookingApi>(),
        )
    }
    // The use cases resolve their repository by the parameter's declared type, the data-layer
    // repository bound above.
    bind<GetBookingUseCase>() with provider {
        GetBookingUseCase(
            repository = instance(),
        )
    }
    bind<CancelBookingUseCase>() with provider {
        CancelBookingUseCase(
            repository = instance(),
        )
    }
    // BookingApi, the formatters, the map provider and the tracker are not bound here, so the
    // container that imports this module must supply them.
    bind<BookingDetailPresenter>() with provider {
        BookingDetailPresenter(
            getBookingUseCase = instance(),
            cancelBookingUseCase = instance(),
            currencyFormatter = instance(),
            dateFormatter = instance(),
            timeFormatter = instance(),
            staticMapProvider = instance(),
            tracker = instance(),
        )
    }
}
