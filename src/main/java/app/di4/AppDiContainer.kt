/*
 * Builds the app's Kodein container by extending AppDi.di and importing the sign-in, core
 * navigation and core view modules; only this file can reassign it.
 */
package app.di4

import app.di11.AppDi
import app.di13.coreViewModule
import navigation.di.getCoreNavigationModule
import org.kodein.di.DI

var appDiContainer = DI {
    extend(AppDi.di)
    import(signInModule)
    import(getCoreNavigationModule())
    import(coreViewModule)
}
    private set
