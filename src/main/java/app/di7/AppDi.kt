package app.di7

import app.basedi.di
import app.di13.CoreViewModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

val appDi: DI = DI {
    // Extends the base container so its bindings reach the modules imported below.
    extend(di)
    import(mainServiceTag)
    import(coreNavigationModule)
    import(CoreViewModule.module)
}
