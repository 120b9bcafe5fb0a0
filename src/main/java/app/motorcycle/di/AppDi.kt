/*
 * Lazily builds the motorcycle feature's dependency container on first access by extending the
 * shared app bindings, importing the feature modules, and adding one Tracker.
 */
package app.motorcycle.di

import app.location.di.locationTrackingModule
import app.permissions2.permissionsModule
import app.di10.InAppReviewModule
import app.di13.coreViewModule
import appdi.appDi
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker
import org.kodein.di.DI

val motorcycleDi: DI by lazy {
    DI {
        extend(appDi())

        import(motorcycleSysaRaModule)

        import(module = coreViewModule)

        import(navigation.di.getCoreNavigationModule())
        import(InAppReviewModule.module)

        import(app.booking.di2.finishBookingModule)

        // Setup permissions.
        import(permissionsModule)

        // Setup location tracking.
        import(locationTrackingModule)

        // Because the binding is a singleton, every lookup in this container, including the
        // presenter's tracker argument, gets the same Tracker.
        bind<Tracker>() with singleton { Tracker() }
    }
}
