package app.booking.di3

import app.di13.CoreViewModule
import app.di.AppDi
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * Root dependency injection container built on top of the existing app DI
 */
val rootModule = DI(allowSilentOverride = false) {
    // Every module is added with overrides disallowed, so a binding that clashes with one already
    // in the app DI fails when the container is built.
    extend(
        di = AppDi.di, // existing modules
        allowOverride = false,
    )
    import(bookingDatesWidgetModule, allowOverride = false)
    import(CoreViewModule.module, allowOverride = false)
    import(coreNavigationModule, allowOverride = false)
}
