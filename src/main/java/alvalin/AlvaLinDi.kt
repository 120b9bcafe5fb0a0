/*
 * Builds a Kodein container that extends the app container and imports the core view, feature and
 * navigation modules.
 */
package alvalin

import app.di13.coreViewModule
import appdi.appDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

object AlvaLinDi {

    val module = DI {
        extend(appDi())
        import(coreViewModule)
        import(AlvaLinModules.module)
        import(getCoreNavigationModule())
    }
}
