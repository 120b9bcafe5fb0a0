package app.binding

import app.di13.CoreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

object AppDi {
    /**
     * Child container: the base container must be built first, and the imported modules add
     * bindings on top of it.
     */
    val di = DI {
        // Inherits every binding of the base application container
        extend(app.di.AppDi.di)
        import(coreNavigationModule)
        import(CoreViewModule.module)
        import(PaymentMethodModules.paymentMethodModule)
    }
}
