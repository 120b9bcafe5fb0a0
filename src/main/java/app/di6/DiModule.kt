package app.di6

import app.di11.AppDi
import app.di13.CoreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

object DiModule {
    /**
     * Extends the app container and then imports the view, navigation and profile modules into one
     * container.
     */
    val module = DI {
        extend(AppDi.di)
        import(CoreViewModule.module)
        import(coreNavigationModule)
        import(ProfileDiModule.profileModule)
    }
}
