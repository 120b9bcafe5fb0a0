/*
 * Builds the internal Kodein container from the app container and two imported modules, plus one
 * shared Tracker, with silent overrides disallowed.
 */
package booking.di3

import app.di13.coreViewModule
import appdi.appDi
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

internal val module = DI(allowSilentOverride = false) {
    extend(appDi())
    import(bookingDatesSelectorModule)
    import(coreViewModule)
    bind<Tracker>() with singleton { Tracker() }
}
