package app.pairing

import app.di11.appDi
import app.di13.coreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

val pairingDi = DI {
    // Extending appDi makes its bindings resolvable here alongside the imported feature modules.
    extend(appDi)
    import(coreViewModule)
    import(coreNavigationModule)
    import(pairingModule)
}
