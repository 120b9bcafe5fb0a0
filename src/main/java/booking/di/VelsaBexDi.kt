package booking.di

import booking.toolbar.BookingToolbarService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val velsaBexModule = DI.Module(
    name = "velsaBexModule",
    allowSilentOverride = false
) {
    // The provider builds a new BookingToolbarService on every request; the first argument must
    // resolve to the "coroutine_scope:bg" tagged binding.
    bind<BookingToolbarService>() with provider {

        BookingToolbarService(
            instance("coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),

        )
    }
}
