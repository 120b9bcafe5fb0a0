/*
 * Builds the pairing DI container on top of appDi, adding the view, navigation and pairing
 * modules.
 */
package app.pairing

import appdi.appDi
import app.di13.coreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

val pairingDi = DI {
    extend(appDi())
    import(coreViewModule)
    import(getCoreNavigationModule())
    import(pairingModule)
    // Singleton, so the presenter shares one Tracker.
    bind<Tracker>() with singleton { Tracker() }
}
