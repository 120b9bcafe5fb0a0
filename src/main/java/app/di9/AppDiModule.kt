package app.di9

import app.di11.AppDi
import app.di13.CoreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * Inherits every binding of AppDi.di, then adds the core view, reservation sheet and navigation
 * modules on top.
 */
val appDi = DI {
    extend(AppDi.di)
    import(CoreViewModule.module)
    import(carReservationSheetModule)
    import(coreNavigationModule)
}
