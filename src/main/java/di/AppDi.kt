/*
 * Builds the app-wide Kodein container by extending appDi() and importing the sign-up, core view,
 * navigation and ixdaNo modules.
 */
package di

import app.di13.coreViewModule
import app.ixdano.ixdaNoModule
import navigation.di.getCoreNavigationModule
import appdi.appDi
import org.kodein.di.DI

object AppDi
{
  val di = DI {
    extend(appDi())
    import(SignUpDi.signUpModule)
    import(coreViewModule)
    import(getCoreNavigationModule())
    import(ixdaNoModule)
  }
}
