package dralebex

import app.di11.AppDi
import navigation.di.coreNavigationModule
import org.kodein.di.DI

object DraleBexDi {

    /**
     * Setter is private, so only this object can replace the graph.
     */
    var module: DI = DI {
        extend(AppDi.di)
        import(coreNavigationModule)
        import(DraleBexModules.module)
    }
        private set
}
