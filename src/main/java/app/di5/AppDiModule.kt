/*
 * Builds one Kodein container that inherits AppDi.di bindings and adds the car,
 * booking-preparation and navigation modules.
 */
package app.di5

import app.di11.AppDi
import car.CarComposerPresenter
import navigation.di.coreNavigationModule
import org.kodein.di.DI

object AppDiModule {
    val di =
        DI {
            extend(AppDi.di)
            import(CarComposerPresenter.module)
            import(BookingPreparationComposerPresenter.module)
            import(coreNavigationModule)
        }

}
