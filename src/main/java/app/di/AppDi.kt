/*
 * Builds the app's Kodein container by extending the core container, so its bindings stay
 * reachable, then importing the feature modules. The container is created once, when AppDi is
 * first used.
 */
package app.di

import app.location.di.LocationTrackingModule
import app.permissions2.PermissionsModule
import injection2.RealtimeFeatureModuleHolder
import modules.TorreTixModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

/**
 * Application container: extends the core container and adds the feature modules.
 */
object AppDi {
    val di = DI {
        extend(app.core.di.AppDi.di)
        import(MainDiModule.mainModule)
        import(getCoreNavigationModule())
        import(RealtimeFeatureModuleHolder.module)
        import(TorreTixModule.module)
        import(LocationTrackingModule.module)
        import(PermissionsModule.PERMISSIONS_MODULE)
    }
}
