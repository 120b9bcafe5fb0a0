/*
 * Builds the app container by extending AppDi's bindings and importing the view and booking-sheet
 * modules once each.
 */
package injection.modules

import app.di11.AppDi
import app.di13.coreViewModule
import org.kodein.di.DI

object GalnoTecInjector {

    val di = DI {
        extend(AppDi.di)
        importOnce(coreViewModule)

        // Import ride-hailing specific modules
        importOnce(BookingReadySheetModule.module)
    }
}
