/*
 * Lazily builds the booking DI container on first access by extending the app container and
 * importing each shared module only once.
 */
package app.booking.di

import app.di13.coreViewModule
import app.di14.coreMapModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

val bookingModule: DI by lazy { DI {
    extend(appDi())
    importOnce(getCoreNavigationModule())
    importOnce(bookingDetailModule)
    importOnce(coreViewModule)
    importOnce(coreMapModule)
    // A single Tracker is created and shared by every lookup in this container.
    bind<Tracker>() with singleton { Tracker() }
} }
