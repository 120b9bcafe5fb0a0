/*
 * Registers the start-trip dependency chain in a Kodein module. The API source feeds the
 * activation repository, the repository feeds BookingActivator, and StartTripPresenter uses the
 * activator alongside main-state use cases and a tracker. Every binding is a provider, so each
 * lookup builds a new instance, including a fresh chain down to the source.
 */
package trip.di2

import app.bookings.activation.BookingActivator
import app.booking.activation2.BookingActivationRepository
import app.booking.activation2.BookingActivationRepositoryImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import rt.ApiBookingActivationSource
import rt.BookingActivationSource
import starttrip.StartTripPresenter

internal object StartTripModuleHolder {
    val module = DI.Module("startTripModule") {
        bind<BookingActivationSource>() with provider {
            ApiBookingActivationSource(
                api = instance()
            )
        }
        bind<BookingActivationRepository>() with provider {
            BookingActivationRepositoryImpl(
                source = instance()
            )
        }
        bind<BookingActivator>() with provider {
            BookingActivator(
                repository = instance()
            )
        }
        // The getMainStateUseCase, observeMainStateUseCase and tracker dependencies, like the
        // source's api, are not bound in this module and must come from a container that imports
        // it.
        bind<StartTripPresenter>() with provider {
            StartTripPresenter(
                bookingActivator = instance(),
                getMainStateUseCase = instance(),
                observeMainStateUseCase = instance(),
                tracker = instance()
            )
        }
    }
}
