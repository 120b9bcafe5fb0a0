/*
 * Builds the booking container on top of appDi() with the booking and navigation bindings.
 */
package booking3

import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

object BookingDi {

    val di = DI {
        extend(appDi())
        import(BookingModule.module)
        import(getCoreNavigationModule())
    }
}
