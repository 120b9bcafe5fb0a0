/*
 * Polls the vehicle for a paused trip and shows its booking summary while the main booking state
 * is TripPaused. On first attach it collects the main-state stream: each TripPaused emission
 * starts a ticker on backgroundScope for that bookingId, and any other state stops it and shows
 * loading. On every tick the vehicle is fetched, checked against a fresh read of the main state,
 * and rendered on the main scope. pollingJob is the one piece of shared state, holding the ticker
 * that is running.
 */
package beldelin.map.presentation

import app.booking.model3.BeldeLin
import app.booking.usecase.GetVehicleFromBookingIdUseCase
import app.booking10.BookingEvent
import app.config3.requireConfiguration
import concurrency.CoroutineHelper
import concurrency.tickerFlow
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import logging.Logger
import app.mobility.map.VehicleMapMarker
import result.Result
import result.flatMap
import result.ifSuccess
import result.map
import result.mapError
import result.switchValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import converters.toBeldeLin
import converters.toPauseStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class VehiclePauseTripModePresenter(
    private val backgroundScope: CoroutineScope,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getVehicleFromBookingIdUseCase: GetVehicleFromBookingIdUseCase,
    private val vehiclePausedTickerFlow: () -> Flow<Unit> = {
        CoroutineHelper.tickerFlow(
            requireConfiguration().VEHICLE_PAUSED_REFRESH_POLLING_DELAY_MS
        )
    }
) : LifecyclePresenter<VehiclePauseTripModePresenter.View>() {

    // Null when not polling; each TripPaused emission replaces it with a new ticker job.
    private var pollingJob: Job? = null

    override fun onViewAttached(firstTime: Boolean) {
        // Subscribing only on the first attach keeps a single collector on the main-state stream
        // across re-attachments.
        if (firstTime) {
            subscribeToMainState()
        }
    }

    private fun startPolling(bookingId: String) {
        // Cancels any previous ticker so repeated TripPaused emissions never leave two pollers
        // running; stopPolling also shows loading first.
        if (pollingJob != null) {
            stopPolling()
        }
        pollingJob = vehiclePausedTickerFlow()
            .onEach {
                // The state check runs only after a successful vehicle fetch.
                val result = getVehicleFromBookingId(bookingId).flatMap {
                    validStateForRenderVehicle().switchValue(it)
                }
                when (result) {
                    is Result.Success -> {
                        renderVehicle(result.value)
                    }

                    is Result.Failure -> {
                        // A failed result is dropped; the ticker keeps running, so the next tick
                        // tries again.
                        noOpBinding()
                    }
                }
            }.launchIn(backgroundScope)
    }

    private suspend fun validStateForRenderVehicle() =
        getMainState().ifSuccess { it is BookingEvent.TripPaused }

    private suspend fun getMainState() = await { getMainStateUseCase.getMainState() }

    // Errors are reduced to Unit, so a failure carries no detail; a success is converted to
    // BeldeLin.
    private suspend fun getVehicleFromBookingId(bookingId: String) = await {
        getVehicleFromBookingIdUseCase.execute(bookingId)
            .mapError { Unit }
            .map { it.toBeldeLin() }
    }

    private fun renderVehicle(vehicle: BeldeLin) {
        // Ticks run on backgroundScope, so view calls are moved to the main scope.
        launchInMainScope {
            try {
                view?.showBookingSummary(vehicle.toPauseStep())
            } catch (e: Throwable) {
                // Errors from toPauseStep or the view are logged and reported instead of escaping
                // the coroutine.
                Logger.d(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun stopPolling() {
        val job = pollingJob
        // The field is cleared before cancelling, so it reads null as soon as polling stops.
        pollingJob = null
        job?.cancel()
        // Loading is shown even when no job was running, so every non-paused state resets the
        // view.
        launchInMainScope {
            view?.showLoading()
        }
    }

    private fun subscribeToMainState() {
        bg {
            getMainStateStreamUseCase
                .stateFlow()
                .collect { mainState ->
                    when (mainState) {
                        is BookingEvent.TripPaused -> startPolling(mainState.bookingId)
                        else -> stopPolling()
                    }
                }
        }
    }

    interface View : BaseView {
        fun showLoading()
        fun showBookingSummary(vehicle: VehicleMapMarker)
    }
}
