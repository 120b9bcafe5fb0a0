package trip.di

import activation.ActivateBookingUseCase
import app.starttrip.presentation.BicycleStartTripPresenter
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import motorcycle.starttrip.presentation.MotorcycleStartTripPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import starttrip.StartTripPresenter
import tracking.Tracker

/**
 * Every binding but the tracker uses provider, so each lookup builds a new instance rather than sharing one.
 */
val tripModule = DI.Module("startTripModule") {
    // The api is resolved from bindings outside this module.
    bind<ActivateBookingUseCase>() with provider {
        ActivateBookingUseCase(
            api = instance()
        )
    }
    bind<Tracker>() with singleton { Tracker() }
    // GetMainStateUseCase and ObserveMainStateUseCase are not bound here and must come
    // from another module imported into the same container.
    bind<MotorcycleStartTripPresenter>() with provider {
        val startTrip: ActivateBookingUseCase = instance()
        val getStatus: GetMainStateUseCase = instance()
        val getCredentials: ObserveMainStateUseCase = instance()
        val analytics: Tracker = instance()
        MotorcycleStartTripPresenter(
            startTrip,
            getStatus,
            getCredentials,
            analytics
        )
    }
    bind<BicycleStartTripPresenter>() with provider {
        BicycleStartTripPresenter(instance(), instance(), instance())
    }
    bind<StartTripPresenter>() with provider {
        StartTripPresenter(instance(), instance(), instance(), instance())
    }
}
