/*
 * Builds the trip DI container from the app container, one shared Tracker and two imported
 * modules.
 */
package app.trip.di

import navigation.di.getCoreNavigationModule
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker
import org.kodein.di.DI

val tripDi = DI {
    extend(appdi.appDi())
    bind<Tracker>() with singleton { Tracker() }
    import(tripOnboardingModule)
    import(getCoreNavigationModule())
}
