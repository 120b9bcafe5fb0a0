/*
 * Builds the sign-up screen's Kodein container once, on first access, because the lazy delegate
 * caches the result.
 */
package signup.di

import app.di13.coreViewModule
import app.ixdano.ixdaNoModule
import appdi.appDi
import di.SignUpDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The sign-up screen's container: the root container plus the sign-up bindings, the country
 * codes and the tracker (the loading dialog comes with coreViewModule).
 */
val signUpDi: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(ixdaNoModule)
        import(SignUpDi.signUpModule)
        // One Tracker is built on the first request and reused within this container.
        bind<Tracker>() with singleton { Tracker() }
    }
}
