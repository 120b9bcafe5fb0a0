/*
 * Builds the application DI container by extending AppDi.di and importing the view,
 * reservation-sheet and navigation modules.
 */
package app.di9

import app.di11.AppDi
import app.di13.coreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

val appDi = DI {
    extend(AppDi.di)
    import(coreViewModule)
    import(carReservationSheetModule)
    import(getCoreNavigationModule())
}
