package injection

import appdi.appModusDi
import coreview.coreViewModule
import navigation.coreNavigationModule
import org.kodein.di.DI

val module = DI {
    // Extends appModusDi so its bindings stay visible, then imports the feature, navigation and
    // view modules.
    extend(appModusDi)
    import(featureModule)
    import(coreNavigationModule)
    import(coreViewModule)
}
