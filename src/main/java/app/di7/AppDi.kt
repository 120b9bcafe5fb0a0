package app.di7

import app.di13.coreViewModule
import appdi.appDi as rootDi
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

private val appDi: DI = DI {
    // Extends the base container so its bindings reach the modules imported below.
    extend(rootDi())
    import(mainServiceTag)
    import(getCoreNavigationModule())
    import(coreViewModule)
}

fun getAppDi(): DI = appDi
