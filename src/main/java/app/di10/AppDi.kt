package app.di10

import app.core.di.coreDi
import app.di13.CoreViewModule
import org.kodein.di.DI

/** The Dependency injection container for the app. This contains tools for providing the app dependencies. */
object AppDi {
    /** The [DI] container instance. */
    var instance: DI =
        DI {
            // Bindings of the core container
            extend(coreDi)

            // Feature modules
            importOnce(CoreViewModule.module)
            // importOnce keeps the module from being bound twice if another container also imports
            // it.
            importOnce(InAppReviewModule.module)
        }
}
