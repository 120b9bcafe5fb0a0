/*
 * Builds the root Kodein container by extending the shared AppDi container and importing the
 * feature modules, including the bicycle station sheet bindings.
 */
package app.sheet.di

import app.di11.AppDi
import app.di13.CoreViewModule
import app.location.di.LocationTrackingModule
import app.permissions2.PermissionsModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

val appModule = DI {
    extend(AppDi.di)
    import(CoreViewModule.module)
    import(bicycleStationSheetModule)
    import(coreNavigationModule)
    import(PermissionsModule.permissionsModule)
    import(LocationTrackingModule.module)
}
