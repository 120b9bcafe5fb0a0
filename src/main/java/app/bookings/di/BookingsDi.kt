package app.bookings.di

import app.di11.AppDi
import app.di13.CoreViewModule
import app.di14.CoreMapModules
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * The object graph for the bookings feature: the application graph
 * extended with the view, map, bookings history and navigation modules.
 */
internal object BookingsDi {

    val bookingsDi = DI {
        // The feature graph sees every binding of the application graph, so the modules below can
        // resolve their dependencies from it without rebinding them.
        extend(AppDi.di)
        // importOnce skips a module that is already in the graph, so a module also brought in by
        // another import is not bound twice.
        importOnce(CoreViewModule.module)
        importOnce(CoreMapModules.coreMapModule)
        importOnce(CallaRexModule.callaRexModule)
        importOnce(coreNavigationModule)
    }
}
