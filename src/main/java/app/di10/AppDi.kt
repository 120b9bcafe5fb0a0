package app.di10

import app.di13.coreViewModule
import appdi.appDi
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/** The Dependency injection container for the app. This contains tools for providing the app dependencies. */
object AppDi {
    /** The [DI] container instance. */
    var instance: DI =
        DI {
            // Bindings of the core container
            extend(appDi())

            // Feature modules
            importOnce(coreViewModule)
            // importOnce keeps the module from being bound twice if another container also imports
            // it.
            importOnce(InAppReviewModule.module)
            bind<Tracker>() with singleton { Tracker() }
        }
}
