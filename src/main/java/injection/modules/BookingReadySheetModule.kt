/*
 * Registers the booking-ready-sheet dependencies in a Kodein module as a chain: a booking service
 * built on an injected API, a repository over that service, and a sheet service and an adapter
 * that both use the repository. The presenter is built separately from state and booking use cases
 * plus a date formatter. Every binding uses `provider`, so each lookup builds a fresh instance.
 * The API, use cases and formatter are not bound here, so the container that imports this module
 * must supply them.
 */
package injection.modules

import app.galtetix.AlvaLinBookingReadySheetPresenter
import app.galtetix.service.BookingReadySheetAdapter
import app.galtetix.service.BookingReadySheetService
import app.booking.repository.BookingRepository
import app.booking.repository.BookingRepositoryImpl
import booking5.BookingService
import booking5.BookingServiceImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

object BookingReadySheetModule {

    /**
     * Kodein uses this name to recognise the module, and `importOnce` in the injector relies on it
     * to skip duplicate imports.
     */
    val module = DI.Module("alvaLinBookingReadySheetModule") {

        bind<BookingService>() with provider {
            BookingServiceImpl(
                api = instance()
            )
        }
        bind<BookingRepository>() with provider {
            BookingRepositoryImpl(
                bookingService = instance()
            )
        }

        bind<BookingReadySheetService>() with provider {
            BookingReadySheetService(
                bookingRepository = instance()
            )
        }

        bind<BookingReadySheetAdapter>() with provider {
            BookingReadySheetAdapter(
                bookingRepository = instance()
            )
        }

        bind<AlvaLinBookingReadySheetPresenter>() with provider {
            AlvaLinBookingReadySheetPresenter(
                getMainStateUseCase = instance(),
                getMainStateStreamUseCase = instance(),
                setMainStateUseCase = instance(),
                getBookingUseCase = instance(),
                cancelBookingUseCase = instance(),
                dateFormatter = instance()
            )
        }
    }
}
