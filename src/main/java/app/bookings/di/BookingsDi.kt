package app.bookings.di

import app.di13.coreViewModule
import app.di14.coreMapModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/**
 * The object graph for the bookings feature: the application graph
 * extended with the view, map, bookings history and navigation modules.
 */
internal object BookingsDi {

    val bookingsDi by lazy { DI {
        // The feature graph sees every binding of the application graph, so the modules below can
        // resolve their dependencies from it without rebinding them.
        extend(appDi())
        // importOnce skips a module that is already in the graph, so a module also brought in by
        // another import is not bound twice.
        importOnce(coreViewModule)
        importOnce(coreMapModule)
        importOnce(CallaRexModule.callaRexModule)
        importOnce(getCoreNavigationModule())
        bind<Tracker>() with singleton { Tracker() }
    } }
}

fun callaRexDi(): DI = BookingsDi.bookingsDi
