/*
 * Wires pairing and unpairing through Kodein. The API feeds MotorcyclePairingRepositoryImpl, which
 * UnpairingRepository wraps as Unpairing, which PairRepositoryHolder wraps in turn. The presenter
 * receives that holder plus profile, session and tracking dependencies. Every binding here is a
 * provider, so each lookup builds a fresh chain.
 */
package app.pairing

import app.session.usecase.ObserveSessionUseCase
import app.unpairing.Unpairing
import app.unpairing.UnpairingRepository
import motorcycle.unpairing.presentation.UnpairMotorcyclePresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import pairing.PairRepositoryHolder
import pairing2.MotorcyclePairingRepository
import pairing2.MotorcyclePairingRepositoryImpl
import profile.status.ProfileStatusFlow
import profile.status.ProfileStatusUpdater
import seat.code.galnotec.api.vehicle.motorcycle.MotorcyclesPairingApi
import tracking.Tracker

/**
 * Stops the inspection from flagging the explicit type arguments on the instance calls.
 */
@Suppress("RemoveExplicitTypeArguments")
val pairingModule = DI.Module("MotorcyclePairingRequestCodeFeatureModule") {
    // App feature
    bind<MotorcyclePairingRepository>() with provider {
        MotorcyclePairingRepositoryImpl(api = instance<MotorcyclesPairingApi>())
    }
    bind<Unpairing>() with provider { UnpairingRepository(instance<MotorcyclePairingRepository>()) }
    bind<PairRepositoryHolder>() with provider {
        PairRepositoryHolder(instance<Unpairing>())
    }
    // Presentation
    bind<UnpairMotorcyclePresenter>() with provider {
        // Tracker is not bound in this module; it must come from the container that imports it,
        // such as pairingDi.
        UnpairMotorcyclePresenter(
            unpairMotorcycleUseCase = instance<PairRepositoryHolder>(),
            getPairingStatusStreamUseCase = instance<ProfileStatusFlow>(),
            setMotorcyclePairingStatusUseCase = instance<ProfileStatusUpdater>(),
            getSignedInStreamUseCase = instance<ObserveSessionUseCase>(),
            tracker = instance<Tracker>()
        )
    }
}
