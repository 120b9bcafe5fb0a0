/*
 * Builds the root Kodein container from appDi plus the feature, navigation and core view modules,
 * and adds one shared Tracker.
 */
package injection

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

val module = DI {
    extend(appDi())
    import(featureModule)
    import(getCoreNavigationModule())
    import(coreViewModule)
    // Every request for Tracker gets the same instance, created on first use.
    bind<Tracker>() with singleton { Tracker() }
}
