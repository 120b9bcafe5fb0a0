/*
 * Registers a Kodein module that builds a new BookingDatesSelectorPresenter on each request and
 * fills its four constructor arguments from whatever bindings the container resolves by type.
 */
package booking.di3

import booking.dates.selector.BookingDatesSelectorPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

public val bookingDatesSelectorModule: DI.Module = DI.Module("bookingDatesSelectorModule") {

    bind<BookingDatesSelectorPresenter>() with provider {
        BookingDatesSelectorPresenter(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }


}
