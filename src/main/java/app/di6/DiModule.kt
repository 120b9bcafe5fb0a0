package app.di6

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

object DiModule {
    /**
     * Extends the app container and then imports the view, navigation and profile modules into one
     * container, with the profile screens' tracker.
     */
    val module = DI {
        extend(appDi())
        import(coreViewModule)
        import(getCoreNavigationModule())
        import(profileModule)
        bind<Tracker>() with singleton { Tracker() }
    }
}
