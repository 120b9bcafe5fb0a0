package booking.di3

import app.di11.AppDi
import app.di13.CoreViewModule
import org.kodein.di.DI

/**
 * allowSilentOverride is false, so a binding declared twice across these sources fails instead of
 * replacing.
 */
internal val module = DI(allowSilentOverride = false) {
    extend(AppDi.di)
    import(bookingDatesSelectorModule)
    import(CoreViewModule.module)
}
