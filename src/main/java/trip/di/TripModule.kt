package trip.di

import analytics.Tracker
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import booking.BookingDataSource
import booking.BookingRepository
import motorcycle.starttrip.presentation.MotorcycleStartTripPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import tripdata.TripRepository
import tripdata.TripRepositoryImpl
import tripdomain.StartTripUseCase

/**
 * Every binding uses provider, so each lookup builds a new instance rather than sharing one.
 */
val tripModule = DI.Module("startTripModule") {
    // The api instance is resolved from bindings outside this module.
    bind<BookingDataSource>() with provider {
        BookingRepository(
            api = instance()
        )
    }
    bind<TripRepository>() with provider {
        val bookingDataSource: BookingDataSource = instance()
        TripRepositoryImpl(bookingDataSource)
    }
    bind<StartTripUseCase>() with provider {
        val tripRepository: TripRepository = instance()
        StartTripUseCase(tripRepository)
    }
    // GetMainStateUseCase, ObserveMainStateUseCase and Tracker are not bound here and must come
    // from another module imported into the same container.
    bind<MotorcycleStartTripPresenter>() with provider {
        val startTrip: StartTripUseCase = instance()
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
}
