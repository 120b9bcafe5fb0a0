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
    // A provider binding builds a new repository on every lookup, so no state is shared between
    // consumers.
    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(
            dataSource = instance<BookingApi>(),
        )
    }
    // Wraps the data-layer repository bound above; the fully qualified names keep the two
    // same-named types apart.
    bind<booking.repository.BookingRepository>() with provider {
        booking.repository.BookingRepositoryImpl(
            serviceRepository = instance<BookingRepository>(),
        )
    }
    // The use cases resolve bookingRepository by the parameter's declared type, which must match
    // one of the two repository bindings.
    bind<GetBookingUseCase>() with provider {
        GetBookingUseCase(
            bookingRepository = instance(),
        )
    }
    bind<CancelBookingUseCase>() with provider {
        CancelBookingUseCase(
            bookingRepository = instance(),
        )
    }
    // Formatters, map URL builder and tracker are not bound in this module and must come from an
    // imported module or appDi.
    bind<BookingDetailPresenter>() with provider {
        BookingDetailPresenter(
            getBooking = instance(),
            cancelBooking = instance(),
            currencyFormatter = instance(),
            dateFormatter = instance(),
            durationFormatter = instance(),
            staticMapUrlBuilder = instance(),
            tracker = instance(),
        )
    }
}
