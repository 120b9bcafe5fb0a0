/*
 * Declares the TorreTix Kodein module as a chain of provider bindings: VehiclesApi feeds the
 * damage repository, which feeds TorreTixRepository, which feeds the creator and the image
 * uploader, which in turn feed the two presenters.
 */
package modules

import app.damage.VehicleDamageRepository
import app.damage.VehicleDamageRepositoryImpl
import app.torretix.presentation.TorreTixImagePresenter
import app.torretix.presentation.TorreTixPresenter
import app.domain.mainstate.VehicleOptionsStateUseCase
import damage.TorreTixCreator
import damage.TorreTixImageUploader
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import app.tracking.Tracker
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi
import app.torretix.data.TorreTixRepository
import app.torretix.data.TorreTixRepositoryImpl

object TorreTixModule {

    /**
     * With allowSilentOverride = false, these types cannot be rebound silently.
     */
    val module = DI.Module(
        allowSilentOverride = false,
        name = "torreTixModule"
    ) {
        // A provider builds a new instance on every request, so each presenter gets its own
        // repository chain rather than shared state.
        bind<VehicleDamageRepository>() with provider {
            VehicleDamageRepositoryImpl(
                instance<VehiclesApi>()
            )
        }

        bind<TorreTixRepository>() with provider {
            TorreTixRepositoryImpl(
                instance<VehicleDamageRepository>()
            )
        }

        bind<TorreTixCreator>() with provider {
            TorreTixCreator(
                instance<TorreTixRepository>()
            )
        }

        bind<TorreTixImageUploader>() with provider {
            TorreTixImageUploader(
                instance<TorreTixRepository>()
            )
        }

        // VehicleOptionsStateUseCase and Tracker come from the container that imports this module;
        // AppDi binds Tracker as a singleton, so every presenter shares one.
        bind<TorreTixPresenter>() with provider {
            TorreTixPresenter(
                instance<TorreTixCreator>(),
                instance<VehicleOptionsStateUseCase>(),
                instance<Tracker>(),
            )
        }

        bind<TorreTixImagePresenter>() with provider {
            TorreTixImagePresenter(
                instance<TorreTixImageUploader>()
            )
        }
    }
}
