package app.galnotec.di

import app.di11.AppDi
import app.di13.CoreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI
import scanner.di.getScannerModule

/**
 * Extends the base app container so its bindings stay available, then adds feature modules on top.
 */
private var di: DI = DI {
    extend(AppDi.getDi())
    import(SelveTixModuleHolder.getModule())
    import(CoreViewModule.getModule())
    import(getScannerModule())
    import(getCoreNavigationModule())
}

fun getDi(): DI = di
