/*
 * Builds the sign-in container once, on the first call of signInKodein, and returns that same
 * container afterwards. It extends the root container with the core view, navigation and sign-in
 * modules and a singleton Tracker.
 */
package app.di4

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The sign-in screen's container: the root container plus the sign-in presenter, its mapper, the
 * tracker (the loading dialog comes with coreViewModule).
 */
private val signInDi: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(signInModule)
        bind<Tracker>() with singleton { Tracker() }
    }
}

fun signInKodein(): DI = signInDi
