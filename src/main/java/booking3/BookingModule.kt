/*
 * Declares the Kodein bindings for the booking flow. It covers the booking creator, repository,
 * use case, dialog factory, tracker and presenter. Each constructor argument is resolved from the
 * container that imports this module, which can include bindings from any container it extends.
 */
package booking3

import app.booking.create.CreateBooking
import app.booking.create.CreateBookingImpl
import app.booking.usecase2.CreateBookingUseCase
import app.createbooking.presentation.BookingDialogFactory
import app.createbooking.presentation.CreateBookingPresenter
import booking.repository.BookingRepository
import booking.repository.BookingRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import tracking.Tracker

internal object BookingModule {

    /**
     * Every binding here but the tracker is a provider, so each lookup builds a new instance and no
     * state is shared between screens.
     */
    internal val module = DI.Module("CreateStationBookingModule") {
        // Each instance() call is resolved by the constructor's parameter type, so every such type
        // must be bound here or in an extended container.
        bind<CreateBooking>() with provider { CreateBookingImpl(instance()) }
        bind<BookingRepository>() with provider { BookingRepositoryImpl(instance()) }
        bind<CreateBookingUseCase>() with provider { CreateBookingUseCase(instance()) }
        bind<BookingDialogFactory>() with provider { BookingDialogFactory(instance()) }
        // Singleton scope keeps one Tracker per container, so every presenter built from the same
        // container shares it.
        bind<Tracker>() with singleton { Tracker() }
        // The five arguments are matched by type, not position. Two parameters of one type would
        // get the same binding.
        bind<CreateBookingPresenter>() with provider {
            CreateBookingPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }
}
