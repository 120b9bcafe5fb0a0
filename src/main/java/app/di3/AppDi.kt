/*
 * Builds the app's Kodein container on top of the core container. It imports the view, navigation
 * and contact support modules and binds one shared Tracker, then exposes the result.
 */
package app.di3

import app.di13.coreViewModule
import appdi.appDi as getCoreDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

private val appDi = DI {
    extend(getCoreDi())
    import(coreViewModule)
    import(getCoreNavigationModule())
    import(getContactSupportModule())
    bind<Tracker>() with singleton { Tracker() }
}

fun getAppDi(): DI {
    return appDi
}
