package di

import app.di13.CoreViewModule
import app.ixdano.ixdaNoModule
import navigation.di.coreNavigationModule
import org.kodein.di.DI

object AppDi
{
  val di = DI {
    // Bindings from base.di become visible here. Kodein rejects a second binding for the same type
    // and tag unless overriding is allowed.
    extend(base.di)
    import(SignUpDi.signUpModule)
    import(CoreViewModule.module)
    import(coreNavigationModule)
    import(ixdaNoModule)
  }
}
