package motorbike

import app.di11.AppDi
import app.di13.coreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

/**
 * The app-wide root [DI]. It extends the shared app graph and imports the core view,
 * navigation and motorbike detail sheet modules.
 */
private val module = DI(allowSilentOverride = false) {
    // Bindings come in from the extended app graph, so a binding here or in any import that
    // duplicates one of them fails when the graph is built.
    extend(AppDi.di)
    import(coreViewModule)
    import(getCoreNavigationModule())
    import(getSheetModule())
}

/**
 * The assembled root [DI] graph.
 */
fun getModule(): DI = module
