package alvalin

import app.di11.AppDi
import app.di13.CoreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

/**
 * Screen graph built on the app-wide container plus view, ride-hailing and navigation modules.
 */
object AlvaLinDi {

    val module = DI {
        extend(AppDi.di)
        import(CoreViewModule.module)
        import(AlvaLinModules.module)
        import(coreNavigationModule)
    }
}
