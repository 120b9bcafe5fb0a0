package booking.di2

import app.booking.data2.BookingRepository
import app.booking.data2.BookingRepositoryImpl
import seat.code.galnotec.alvalin.valvovan.presentation.AlvaLinValvoVanSheetPresenter as BookingActivePresenter
import booking.data2.BookingLoader
import booking.data.BookingRepository as BookingUseCase
import booking.data.BookingRepositoryImpl as BookingUseCaseImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Holder object for the ride hailing booking active sheet module.
 *
 * This object encapsulates the DI module definition for the ride hailing booking active sheet functionality.
 */
object AlvaLinValvoVanSheetModuleHolder {

    /**
     * Overrides are disallowed here as well, so this module must not bind a type already bound in
     * the application DI it is imported alongside.
     */
    private val bindings = DI.Module(name = "alvaLinValvoVanSheetModule", allowSilentOverride = false) {
        bindings()
    }

    /**
     * Returns the DI module for the ride hailing booking active sheet functionality.
     *
     * @return The DI module containing bindings for the ride hailing booking active sheet.
     */
    fun getModule() = bindings

    /**
     * Extension function on DI.Builder to configure the bindings for the ride hailing booking active sheet module.
     * This function is responsible for setting up the providers required by the module.
     */
    private fun DI.Builder.bindings() {

        /**
         * Binds the [BookingRepository] interface to its implementation [BookingRepositoryImpl].
         */
        bind<BookingRepository>() with provider {
            // Every binding uses provider, so each request builds a new object, and the instance()
            // calls are resolved at that moment rather than when the module is created.
            BookingRepositoryImpl(api = instance())
        }

        /**
         * Binds the [BookingUseCase] interface to its implementation [BookingUseCaseImpl].
         */
        bind<BookingUseCase>() with provider {
            // This takes the BookingRepository bound above, so a fresh repository is built for
            // each use case instance.
            BookingUseCaseImpl(instance())
        }

        /**
         * Binds the [BookingLoader] class to its constructor,
         * indicating a new instance should be created each time it's requested.
         */
        bind<BookingLoader>() with provider {
            BookingLoader(repository = instance())
        }

        /**
         * Binds the [BookingActivePresenter] class to its constructor,
         * indicating a new instance should be created each time it's requested.
         */
        bind<BookingActivePresenter>() with provider {
            // The main-state use case and the date formatter are not bound in this module; they
            // must come from the application DI or CoreViewModule, or resolution fails when the
            // presenter is requested.
            BookingActivePresenter(getMainStateStreamUseCase = instance(), getBookingUseCase = instance(), dateFormatter = instance())
        }
    }
}
