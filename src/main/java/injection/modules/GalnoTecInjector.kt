package injection.modules

import app.di11.AppDi
import app.di13.CoreViewModule
import org.kodein.di.DI

object GalnoTecInjector {

    /**
     * Extends the app container so its bindings resolve here without being redeclared.
     */
    val instance = DI {
        extend(AppDi.instance)
        // importOnce keeps a module from being imported twice into this container.
        importOnce(CoreViewModule.module)

        // Import ride-hailing specific modules
        importOnce(BookingReadySheetModule.module)
    }
}
