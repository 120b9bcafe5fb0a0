package app.di8

import app.core.appDi
import app.coreview.coreViewModule
import org.kodein.di.DI

/**
 * Application DI: extends the core DI and imports the feature modules.
 */
internal val appModule = DI {
    // Bindings from appDi stay resolvable here, so the modules below can depend on them.
    extend(di = appDi)
    import(module = galteTixModule)
    import(module = coreViewModule)
}
