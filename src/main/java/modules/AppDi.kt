/*
 * Builds the app-wide Kodein container: it extends appdi.appDi(), imports the core view and
 * TorreTix modules, and binds one shared Tracker; with allowOverride = false, a duplicate binding
 * fails.
 */
package modules

import app.tracking.Tracker
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

object AppDi {

    val di = DI {
        extend(
            appdi.appDi(),
            allowOverride = false
        )

        import(
            app.di13.coreViewModule,
            allowOverride = false
        )

        import(
            TorreTixModule.module,
            allowOverride = false
        )

        bind<Tracker>() with singleton { Tracker() }
    }
}
