package app.di4

import app.di13.coreViewModule
import appdi.appDi
import loading.Loading
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The sign-in screen's container: the root container plus the sign-in presenter and its mapper.
 */
private val signInDi: DI by lazy {
    DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(signInModule)
        bind<Tracker>() with singleton { Tracker() }
        bind<Loading>() with provider { Loading() }
    }
}

fun signInKodein(): DI = signInDi
