/*
 * Starts or stops ContinentalTelematicService to follow the app's main state. createInternal
 * registers a callback that runs once the application has started. If the telematics feature is
 * enabled, that callback launches a job that collects main-state updates together with the user
 * profile. Each update then either starts the service or stops it. Dependencies are resolved
 * lazily from the app-wide Kodein container.
 */
package seat.code.galnotec.norbedor.services.bootstrap

import app.account.Modality
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.startup.Initializer
import app.bootstrap.onApplicationStarted
import com.google.firebase.crashlytics.FirebaseCrashlytics
import concurrency.launchJob
import app.config3.requireFeatures
import app.di12.AppDi
import org.kodein.di.instance
import logging.Logger
import app.booking10.BookingEvent as MainState
import app.booking10.VehicleType
import seat.code.galnotec.norbedor.services.continental.ContinentalTelematicService
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.domain.mainstate.ObserveMainStateUseCase as GetMainStateStreamUseCase

class TelematicsBootstrap : Initializer<Unit> {

  private val application: Application by AppDi.di.instance()

  private val getMainStateStream: GetMainStateStreamUseCase by AppDi.di.instance()

  private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase by AppDi.di.instance()

  /**
   * From API 26 the service has to be started with startForegroundService, which requires it to
   * call startForeground soon after. Start failures are logged and sent to Crashlytics instead of
   * being thrown.
   */
  private fun startService2() {
    try {
      val intent = Intent(application, ContinentalTelematicService::class.java)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Logger.info("CONTINENTAL -> Starting Active connection Service (startForegroundService)")
        application.startForegroundService(intent)
      } else {
        Logger.info("CONTINENTAL -> Starting Active connection Service (startService)")
        application.startService(intent)
      }
    } catch (throwable: Throwable) {
      Logger.error(throwable)
      FirebaseCrashlytics.getInstance().recordException(throwable)
    }
  }

  /**
   * Runs on every update that does not match, so the service may already be stopped; stopService
   * then simply returns false.
   */
  private fun stopService2() {
    Logger.info("CONTINENTAL -> Stopping Active connection Service")
    application.stopService(Intent(application, ContinentalTelematicService::class.java))
  }

  private suspend fun subscribesToMainState() {
    launchJob {
      collectMainStateWithServiceUseCase.execute { mainState: MainState, profile ->
        // The service only runs during an active car trip that is not ride hailing
        when {
          // Example: a TripActivated event for a CAR with a null profile starts the service,
          // because a null modality is not RIDE_HAILING. The same event with a RIDE_HAILING
          // profile stops it.
          mainState is MainState.TripActivated && mainState.vehicleType == VehicleType.CAR && profile?.modality != Modality.RIDE_HAILING -> startService2()
          else -> stopService2()
        }
      }
    }
  }

  /**
   * Declares no initializer dependencies; the only gating shown is onApplicationStarted and the
   * feature flag.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()

  override fun create(context: Context) = createInternal(context)

  fun createInternal(context: Context) {
    onApplicationStarted {
      if (requireFeatures().isTelematicsEnabled) subscribesToMainState()
    }
  }
}
