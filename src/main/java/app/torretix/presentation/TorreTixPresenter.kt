/*
 * Runs the report-submission screen. On attach it may load the current vehicle and show its
 * licence plate. On send it creates the report in the background, shows the new report id or an
 * error, and then records a submission analytics event. Back and cancel both close the view, but
 * only back tracks a screen event. Background work is awaited through awaitInBackground inside
 * launchInMainScope coroutines, and every view call is null-safe, so a detached view is skipped.
 */
package app.torretix.presentation

import app.tracking.Tracker
import analytics.damagereport.DamageReportSubmittedEvent
import analytics.event.ScreenWithTrackingEvent
import app.booking10.Vehicle
import app.damage.report.CreateTorreTixParams
import app.damage.report.TorreTix
import app.damage.report.TorreTixState
import damage.TorreTixCreator
import app.domain.mainstate.VehicleOptionsStateUseCase
import app.ext.noOpBinding
import result.Result
import app.vehicle.VehicleError
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class TorreTixPresenter(
    private val createTorreTixUseCase: TorreTixCreator,
    private val getCurrentVehicleUseCase: VehicleOptionsStateUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<TorreTixPresenter.View>() {

    override fun onViewAttached(requestPermissionFirst: Boolean) {
        if (requestPermissionFirst) {
            renderVehicleLicencePlate()
        }
    }

    fun onContinue() {
        view?.updateSendButton()
    }

    fun onSendTorreTixPressed(vehicleId: String, params: CreateTorreTixParams) {
        launchInMainScope {
            // Success carries a TorreTix whose id goes to the view; failure carries a
            // TorreTixState that is not inspected.
            when (val torreTixResult = createTorreTix(vehicleId, params)) {
                is Result.Success -> view?.showReportCreated(torreTixResult.value.id)
                is Result.Failure -> view?.showCreateError()
            }
            // The event is tracked after either outcome, so failed submissions are recorded too;
            // skippedImage comes from isSubmitAllowed and falls back to false when the view is
            // detached.
            val event = DamageReportSubmittedEvent(
                vehicleId = vehicleId,
                bookingId = params.bookingId,
                skippedImage = view?.isSubmitAllowed() ?: false,
            )
            tracker.track(event)
        }
    }

    fun onBackPressed() {
        val event = ScreenWithTrackingEvent("Vehicle Report")
        tracker.track(event)
        view?.close()
    }

    fun onCancel() {
        view?.close()
    }

    private suspend fun createTorreTix(
        vehicleId: String,
        params: CreateTorreTixParams
    ): Result<TorreTixState, TorreTix> {
        return awaitInBackground {
            createTorreTixUseCase.createTorreTix(vehicleId, params)
        }
    }

    private fun renderVehicleLicencePlate() {
        launchInMainScope {
            // On a VehicleError the view is not updated, so no plate is shown.
            when (val vehicleResult = getVehicle()) {
                is Result.Success -> {
                    val vehicle = vehicleResult.value
                    view?.showLicencePlate(vehicle.licensePlate)
                }
                is Result.Failure -> {
                    val state = vehicleResult.error
                    noOpBinding(this@TorreTixPresenter)
                }
            }
        }
    }

    private suspend fun getVehicle(): Result<VehicleError, Vehicle> {
        return awaitInBackground {
            getCurrentVehicleUseCase.getCurrentVehicleState()
        }
    }

    interface View : Navigation, BaseView {

        fun showLicencePlate(licencePlate: String)

        fun showReportCreated(reportId: String)

        fun showCreateError()

        fun close()

        fun isSubmitAllowed(): Boolean
    }
}
