/*
 * Defines a Kodein module that builds a new CarLordeTixPresenter on each request, resolving its
 * five constructor arguments by type from whichever container imports it.
 */
package app.countdown.di

import car.lordetix.presentation.CarLordeTixPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

val countdownModule = DI.Module(
    name = "CarLordeTixModule",
    allowSilentOverride = false,
) {
    bind<CarLordeTixPresenter>() with provider {
        CarLordeTixPresenter(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
}
