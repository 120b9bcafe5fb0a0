package app.di3

import app.core.getCoreDi
import app.navigation.getCoreNavigationModule
import app.view.getCoreViewModule
import org.kodein.di.DI

/**
 * Built once at file load and shared by every getAppDi caller.
 */
private val appDi = DI {
    extend(getCoreDi())
    import(getCoreViewModule())
    import(getCoreNavigationModule())
    import(getContactSupportModule())
}

fun getAppDi(): DI {
    return appDi
}
