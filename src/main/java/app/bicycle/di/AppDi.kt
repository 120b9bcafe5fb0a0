/*
 * Assembles the bicycle app's dependency container. It takes every binding of the shared container
 * from appDi(), adds the feature modules, and binds one Tracker.
 */
package app.bicycle.di

import app.booking.di2.finishBookingModule
import app.di10.InAppReviewModule
import app.di13.coreViewModule
import app.location.di.locationTrackingModule
import app.network2.NetworkStatusModules
import app.permissions2.permissionsModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker
import org.kodein.di.DI

var bicycleDi: DI = DI {
    extend(appDi())
    import(sysaRaModule)
    import(coreViewModule)
    import(getCoreNavigationModule())
    import(locationTrackingModule)
    import(NetworkStatusModules.module)
    import(finishBookingModule)
    import(InAppReviewModule.module)
    import(permissionsModule)
    // A singleton binding creates one Tracker the first time it is retrieved and returns that same
    // instance on every later retrieval.
    bind<Tracker>() with singleton { Tracker() }
}
    private set
