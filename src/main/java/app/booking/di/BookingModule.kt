package app.booking.di

import app.di.appDi
import core.map.di.coreMapModule
import core.view.di.coreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * Extends appDi so app-wide bindings resolve here; importOnce keeps a module shared with another
 * graph from being imported twice.
 */
val bookingModule = DI {
    extend(appDi)
    importOnce(coreNavigationModule)
    importOnce(bookingDetailModule)
    importOnce(coreViewModule)
    importOnce(coreMapModule)
}
