/*
 * Defines a named Kodein module that provides a new sign-in presenter, under a local alias, on
 * each lookup.
 */
package dralebex

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import app.signin.SignInPresenter as DraleBexPresenter

object DraleBexModules {
    val module = DI.Module("draleBexModule") {
        bind<DraleBexPresenter>() with provider { DraleBexPresenter(instance()) }
    }
}
