package inject

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The graph extends the app container, then imports the feature modules and binds the registration screens' tracker.
 */
var di: DI = DI {
    extend(
        appDi()
    )
    import(profileSharingModule)
    import(coreViewModule)
    import(getCoreNavigationModule())
    bind<Tracker>() with singleton { Tracker() }
}
    /**
     * Only this file can replace the container.
     */
    private set
