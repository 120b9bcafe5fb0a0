/*
 * Builds the menu container lazily on first read and shares it afterwards. It extends the root
 * container and binds its own singleton Tracker, so the menu does not share a Tracker with other
 * containers.
 */
package app.di5

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The menu drawer's container: the root container plus the menu presenters and their tracker.
 */
val menuDi: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(MenuSharingDependencies.module)
        bind<Tracker>() with singleton { Tracker() }
    }
}
