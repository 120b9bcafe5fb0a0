/*
 * Wires the vehicle and booking APIs through two repository layers into use cases and a presenter,
 * as a Kodein DI module. Every binding is a provider, so each lookup builds a fresh object and
 * nothing is shared between resolutions. VehiclesApi, BookingApi, Context and Tracker are not
 * bound here, so any container that imports this module must supply them or resolution fails at
 * runtime.
 */
package app.galnotec.di

import android.content.Context
import app.booking6.BookingRepository
import app.booking6.BookingRepositoryImpl
import app.booking6.VehicleRepository
import app.booking6.VehicleRepositoryImpl
import app.dialogs.DialogTextFactory
import app.dialogs.SelveTixPresenter
import tracking.Tracker
import app.usecases.ActivateBookingUseCase
import app.usecases.GetBookingUseCase
import app.usecases.GetCurrentBookingUseCase
import app.usecases.GetVehicleByVinUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.vehicle.vehicle.VehiclesApi

val selveTixModule = DI.Module("SelveTixModule") {
    bind<VehicleRepository>() with provider {
        VehicleRepositoryImpl(instance<VehiclesApi>())
    }
    // The app.booking9 repository wraps the app.booking6 one bound just above, which the
    // unqualified VehicleRepository import refers to.
    bind<app.booking9.VehicleRepository>() with provider {
        app.booking9.VehicleRepositoryImpl(instance<VehicleRepository>())
    }

    bind<BookingRepository>() with provider {
        BookingRepositoryImpl(instance<BookingApi>())
    }
    bind<app.booking9.BookingRepository>() with provider {
        app.booking9.BookingRepositoryImpl(instance<BookingRepository>())
    }

    // All four use cases depend only on the app.booking9 repositories, not on the API-facing ones.
    bind<GetVehicleByVinUseCase>() with provider {
        GetVehicleByVinUseCase(instance<app.booking9.VehicleRepository>())
    }
    bind<GetBookingUseCase>() with provider {
        GetBookingUseCase(instance<app.booking9.BookingRepository>())
    }

    bind<GetCurrentBookingUseCase>() with provider {
        GetCurrentBookingUseCase(instance<app.booking9.BookingRepository>())
    }
    bind<ActivateBookingUseCase>() with provider {
        ActivateBookingUseCase(instance<app.booking9.BookingRepository>())
    }

    bind<DialogTextFactory>() with provider {
        DialogTextFactory(instance<Context>())
    }

    // Constructor arguments are positional; keep this order in step with SelveTixPresenter's
    // parameters.
    bind<SelveTixPresenter>() with provider {
        // One presenter lookup builds its whole graph afresh, for example three separate
        // app.booking9.BookingRepository instances, one for each booking use case.
        SelveTixPresenter(
            instance<GetVehicleByVinUseCase>(),
            instance<GetBookingUseCase>(),
            instance<ActivateBookingUseCase>(),
            instance<GetCurrentBookingUseCase>(),
            instance<DialogTextFactory>(),
            instance<Tracker>()
        )
    }
}
