/*
 * Builds a Kodein DI module that wires booking, charging, vehicle-option and main-state use cases
 * to shared state holders. Singleton bindings create one MutableStateFlow-backed store or manager
 * per container, and provider bindings build a new use case or helper on every lookup, each
 * pulling its dependencies by type from the same container. The Application comes from a top-level
 * variable that must be assigned before its binding is first resolved.
 */
package app.di11

import android.app.Application
import android.content.Context
import app.booking10.BookingDates
import app.booking10.BookingEvent
import app.booking10.Cancellation
import app.booking10.OptionState
import app.device.AndroidVersion
import app.device.Clock
import app.device.DefaultLocaleProvider
import app.device.LocaleProvider
import app.domain.mainstate.AppLifecycleStateHolder
import app.domain.mainstate.BookingDatesUseCase
import app.domain.mainstate.ChargingRepositoryUseCase
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.domain.mainstate.GetAppStateUseCase
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveBookingDatesUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.domain.mainstate.ResetMainStateUseCase
import app.domain.mainstate.SaveBookingDatesUseCase
import app.domain.mainstate.VehicleOptionsStateUseCase
import app.vehicle.VehicleOptionsRepository
import app.vehicle.VehicleOptionsRepositoryImpl
import booking.state.BookingDatesStore
import booking.state.BookingDatesStoreImpl
import booking.state.ChargingRepository
import booking.state.DriverMainStateStore
import booking.state.MainStateManager
import booking.state.MainStateManagerImpl
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.emobility.exceptions.ContextException

// Has to be set before the Application binding is first resolved.
var application: Application? = null
/**
 * Session option state starts as Disabled; the module exposes only a read-only view of it, so new
 * values are written to this top-level flow directly.
 */
val sessionState = MutableStateFlow<OptionState>(OptionState.Disabled)

val coreModule = DI.Module(
    name = "coreModule"
) {
    // Throws ContextException if application is still null when this binding is resolved.
    bind<Application>() with singleton {
        application ?: throw ContextException()
    }
    // Resolves a Context and hands out its cache directory, created once per container.
    bind<File>() with singleton {
        val context: Context = instance()
        context.cacheDir
    }
    // A provider, so each lookup yields a fresh empty BookingDates; the BookingDatesStore binding
    // below uses one as its initial value.
    bind<BookingDates>() with provider {
        BookingDates.empty()
    }
    bind<LocaleProvider>() with provider { DefaultLocaleProvider() }
    // One manager per container, starting from BookingEvent.Idle.
    bind<MainStateManager>() with singleton {
        MainStateManagerImpl(MutableStateFlow(BookingEvent.Idle), instance())
    }
    // The ChargingRepository is a DriverMainStateStore whose flow starts at Cancellation.None.
    bind<ChargingRepository>() with singleton {
        DriverMainStateStore(MutableStateFlow(Cancellation.None))
    }
    // Consumers get a read-only view of sessionState and can observe it but not emit into it.
    bind<StateFlow<OptionState>>() with singleton {
        sessionState.asStateFlow()
    }
    // One nullable flow, starting at null, shared by everything that resolves
    // MutableStateFlow<Any?>.
    bind<MutableStateFlow<Any?>>() with singleton {
        MutableStateFlow<Any?>(null)
    }
    bind<VehicleOptionsRepository>() with provider { VehicleOptionsRepositoryImpl(instance(), instance()) }
    bind<AppLifecycleStateHolder>() with provider { AppLifecycleStateHolder(instance()) }
    bind<ObserveMainStateUseCase>() with provider { ObserveMainStateUseCase(instance()) }
    bind<ChargingRepositoryUseCase>() with provider { ChargingRepositoryUseCase(instance()) }
    bind<GetMainStateUseCase>() with provider { GetMainStateUseCase(instance()) }
    bind<MainStateVehicleUseCase>() with provider { MainStateVehicleUseCase(instance()) }
    bind<ResetMainStateUseCase>() with provider { ResetMainStateUseCase(instance()) }
    bind<BookingDatesStore>() with singleton{ BookingDatesStoreImpl(MutableStateFlow(instance<BookingDates>())) }
    bind<ObserveBookingDatesUseCase>() with provider { ObserveBookingDatesUseCase(instance()) }
    bind<GetAppStateUseCase>() with provider { GetAppStateUseCase(instance()) }
    bind<SaveBookingDatesUseCase>() with provider { SaveBookingDatesUseCase(instance()) }
    bind<BookingDatesUseCase>() with provider { BookingDatesUseCase(instance()) }
    // This booking.state repository type is distinct from the app.vehicle one bound above, so both
    // bindings coexist.
    bind<booking.state.VehicleOptionsRepository>() with provider { booking.state.VehicleOptionsRepositoryImpl(instance()) }

    bind<VehicleOptionsStateUseCase>() with provider {
        VehicleOptionsStateUseCase(
            instance(),
            instance()
        )
    }
    bind<CollectMainStateWithServiceUseCase>() with provider {
        CollectMainStateWithServiceUseCase(
            instance(),
            instance()
        )
    }

    // Each lookup creates a new Clock, and the next line does the same for AndroidVersion.
    bind<Clock>() with provider { Clock() }
    bind<AndroidVersion>() with provider { AndroidVersion() }


}
