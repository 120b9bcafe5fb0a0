/*
 * Registers the booking dates widget presenter, resolving its four collaborators from the
 * container that imports this module.
 */
package app.booking.di3

import tq.BookingDatesWidgetPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val bookingDatesWidgetModule = DI.Module("bookingDatesWidgetModule", allowSilentOverride = false) {
    // Provider binding: each request builds a new presenter.
    bind<BookingDatesWidgetPresenter>() with provider {
        BookingDatesWidgetPresenter(
            getBookingDatesStreamUseCase = instance(),
            getMainStateUseCase = instance(),
            dateFormatter = instance(),
            tracker = instance()
        )
    }
}
