package app.booking.di3

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/**
 * Root dependency injection container built on top of the existing app DI
 */
val rootModule = DI(allowSilentOverride = false) {
    // Every module is added with overrides disallowed, so a binding that clashes with one already
    // in the app DI fails when the container is built.
    extend(
        di = appDi(), // existing modules
        allowOverride = false,
    )
    import(bookingDatesWidgetModule, allowOverride = false)
    import(coreViewModule, allowOverride = false)
    import(getCoreNavigationModule(), allowOverride = false)
    bind<Tracker>() with singleton { Tracker() }
}
