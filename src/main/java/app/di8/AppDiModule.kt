package app.di8

import appdi.appDi
import app.di13.coreViewModule
import org.kodein.di.DI

/**
 * Application DI: extends the core DI and imports the feature modules.
 */
internal val appModule = DI {
    // Bindings from appDi stay resolvable here, so the modules below can depend on them.
    extend(di = appDi())
    import(module = galteTixModule)
    import(module = coreViewModule)
}
