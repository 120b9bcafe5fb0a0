/*
 * Declares a named Kodein module that binds the presenter and context holder as providers, so each
 * lookup builds a new instance from dependencies the container resolves.
 */
package alvalin

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import jalraria.presentation.JalraRiaContextHolder
import jalraria.presentation.JalraRiaPresenter

object AlvaLinModules {
    val module = DI.Module("jalraRiaModule") {
        bind<JalraRiaPresenter>() with provider { JalraRiaPresenter(instance(), instance(), instance(), instance()) }
        bind<JalraRiaContextHolder>() with provider { JalraRiaContextHolder(instance()) }
    }
}
