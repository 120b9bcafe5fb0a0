/*
 * Registers the Kodein bindings for the bicycle reservation sheet: the presenter, plus a chain of
 * use cases down to a booking repository backed by BookingApi. Every binding is a provider, so
 * each lookup builds a fresh object graph instead of sharing one instance.
 */
package app.sheet.di

import app.booking.data4.BookingRepository
import app.booking.data4.BookingRepositoryImpl
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.domain.station.GetStationUseCase
import app.domain.station.GetStationUseCaseImpl
import bicycle.createbooking.presentation.BicycleReservationSheetPresenter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.booking.BookingApi

val bicycleStationSheetModule =
    DI.Module("BicycleStationSheetModule") {


        // The seven constructor arguments are resolved by type from this module or from imported
        // containers. Each needs a binding, or retrieval fails at runtime.
        bind<BicycleReservationSheetPresenter>() with provider {
            BicycleReservationSheetPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
        // UseCases

        bind<ObserveMainStateUseCase>()  with provider{
            // Resolves GetStationUseCase from the binding declared further down. Kodein resolves
            // at retrieval time, so the order of bindings in this module does not matter.
            val repo = instance<GetStationUseCase>()
            ObserveMainStateUseCase(repo)
        }

        bind<GetMainStateUseCase>() with provider{
            val repo = instance<GetStationUseCase>()
            GetMainStateUseCase(repo)

        }

        bind<BookingRepository>() with provider{
            val repo = instance<BookingApi>()
            BookingRepositoryImpl(repo)
        }

        bind<GetStationUseCase>() with provider {
            val repo = instance<BookingRepository>()
            GetStationUseCaseImpl(repo)
        }

    }
