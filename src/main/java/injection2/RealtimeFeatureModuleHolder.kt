/*
 * Defines the Kodein module for booking polling: BookingService backs the CurrentDataSource,
 * CurrentProviderImpl reads from it, and ConfigProvider reads from that provider.
 * BookingPollingControllerImpl then combines ConfigProvider with a session check, a
 * MainStateController and a background coroutine scope. Every binding uses provider, so each
 * resolution creates fresh instances of these types. Context, BookingApi, the two main-state use
 * cases, CheckSessionStatusUseCase and the tagged CoroutineScope are not bound here and must come
 * from the container that imports the module.
 */
package injection2

import android.content.Context
import bookingdata.BookingService
import app.booking.polling.BookingPollingController
import app.booking.polling.BookingPollingControllerImpl
import app.bookingstate.BookingStateMapper
import app.current.CurrentProvider
import app.current.CurrentProviderImpl
import app.current.data.CurrentDataSource
import kotlinx.coroutines.CoroutineScope
import mainstate.MainStateController
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ResetMainStateUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import app.booking3.ConfigProvider
import app.booking3.StartBookingPollingUseCase
import app.booking3.StopBookingPollingUseCase
import seat.code.galnotec.api.booking.BookingApi
import app.session.usecase.CheckSessionStatusUseCase

object RealtimeFeatureModuleHolder {

    /**
     * With silent override off, binding the same type twice inside this module is an error rather
     * than a replacement.
     */
    private val module: DI.Module = DI.Module(
        name = "realtimeFeatureModule",
        allowSilentOverride = false,
        init = {
            bind<CurrentDataSource>() with provider {
                // BookingService fills the CurrentDataSource role and is built on the BookingApi
                // resolved from the container.
                BookingService(
                    instance = instance<BookingApi>()
                )
            }
            bind<CurrentProvider>() with provider {
                CurrentProviderImpl(
                    dataSource = instance<CurrentDataSource>()
                )
            }
            bind<ConfigProvider>() with provider {
                ConfigProvider(
                    repository = instance<CurrentProvider>()
                )
            }
            bind<StartBookingPollingUseCase>() with provider {
                StartBookingPollingUseCase(
                    context = instance<Context>()
                )
            }
            bind<StopBookingPollingUseCase>() with provider {
                StopBookingPollingUseCase(
                    context = instance<Context>()
                )
            }
            bind<BookingStateMapper>() with provider {
                BookingStateMapper()
            }
            bind<MainStateController>() with provider {
                // Receives the BookingStateMapper bound above as its calculateMainStateCommand.
                MainStateController(
                    setMainStateUseCase = instance<MainStateVehicleUseCase>(),
                    resetMainStateUseCase = instance<ResetMainStateUseCase>(),
                    calculateMainStateCommand = instance<BookingStateMapper>()
                )
            }
            bind<BookingPollingController>() with provider {
                // The scope is resolved by its exact tag string, so a different tag fails
                // resolution. ConfigProvider is injected as the current-booking use case.
                BookingPollingControllerImpl(
                    backgroundScope = instance<CoroutineScope>(tag = "coroutine_scope:bg"),
                    imLoggedInUseCase = instance<CheckSessionStatusUseCase>(),
                    getCurrentBookingUseCase = instance<ConfigProvider>(),
                    mainStateDelegate = instance<MainStateController>()
                )
            }
        }
    )

    fun getModule(): DI.Module {
        return module
    }
}
