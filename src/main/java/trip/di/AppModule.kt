package trip.di

import app.di13.CoreViewModule
import app.di11.AppDi
import org.kodein.di.DI

/**
 * Replaced only inside this file, since the setter is private.
 */
var appDi = DI {
    extend(AppDi.di)
    import(tripModule)
    import(CoreViewModule.module)
}
    private set
