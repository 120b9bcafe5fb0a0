/*
 * Builds a Kodein container from the app container, core navigation, a singleton Tracker and the
 * feature module; the setter is private.
 */
package dralebex

import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

object DraleBexDi {

    var module: DI = DI {
        extend(appDi())
        import(getCoreNavigationModule())
        bind<Tracker>() with singleton { Tracker() }
        import(DraleBexModules.module)
    }
        private set
}
