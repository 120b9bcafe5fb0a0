/*
 * Builds the trip DI container by extending the app container and adding the start-trip and core
 * view modules.
 */
package trip.di2

import app.di13.CoreViewModule
import org.kodein.di.DI

internal object AppDi {
    /**
     * With allowSilentOverride off, a binding that repeats an existing type without an explicit
     * override makes container creation fail.
     */
    val container: DI = DI(allowSilentOverride = false) {
        extend(app.di11.AppDi.di)
        import(StartTripModuleHolder.module)
        import(CoreViewModule.module)
    }
}
