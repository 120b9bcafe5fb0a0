package app.recoverpassword

import app.di13.coreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import tracking.Tracker

/**
 * Builds on the core graph, so bindings not declared here, such as AuthApi, come from it.
 */
object AppDi {
    val appDi: DI = DI {
        extend(appdi.appDi())
        import(RecoverPasswordModule.module)
        import(coreViewModule)
        import(getCoreNavigationModule())
        bind<Tracker>() with singleton { Tracker() }
    }
}
