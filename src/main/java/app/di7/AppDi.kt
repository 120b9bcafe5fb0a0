/*
 * Holds one app-wide Kodein container that getAppDi returns each time.
 */
package app.di7

import app.di13.coreViewModule
import appdi.appDi as rootDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

private val appDi: DI = DI {
    extend(rootDi())
    import(mainServiceTag)
    import(getCoreNavigationModule())
    import(coreViewModule)
    // One Tracker is created on first request and shared by every consumer.
    bind<Tracker>() with singleton { Tracker() }
}

fun getAppDi(): DI = appDi
