/*
 * Declares the booking-edit dependency graph: the API feeds a remote data source, which backs the
 * repository used for updates, while reads go straight to the data source; the presenter combines
 * both use cases with a date formatter.
 */
package app.booking.di4

import app.booking.data3.BookingDataSource
import app.booking.data3.BookingRemoteDataSource
import xz.EditBookingPresenter
import wz.GetBookingUseCase
import wz.UpdateBookingUseCase
import app.booking12.BookingRepository
import app.booking12.BookingRepositoryImpl
import date.format.DateFormatter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.booking.BookingApi

object EditBookingModule {

    val editBookingModule = DI.Module(
        name = "editBookingModule",
        allowSilentOverride = false
    ) {

        // Every binding here is a provider, so each lookup builds a fresh object rather than
        // sharing one.
        bind<BookingDataSource>() with provider {
            BookingRemoteDataSource(instance<BookingApi>())
        }

        bind<BookingRepository>() with provider {
            BookingRepositoryImpl(instance<BookingDataSource>())
        }

        bind<UpdateBookingUseCase>() with provider {
            UpdateBookingUseCase(instance<BookingRepository>())
        }

        bind<GetBookingUseCase>() with provider {
            // Reads bypass the repository and take the data source directly.
            GetBookingUseCase(instance<BookingDataSource>())
        }

        bind<EditBookingPresenter>() with provider {
            EditBookingPresenter(
                instance<GetBookingUseCase>(),
                instance<UpdateBookingUseCase>(),
                instance<DateFormatter>()
            )
        }
    }
}
