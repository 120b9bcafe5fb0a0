/*
 * Gives the TorreTix view a link resolver and a navigation choice based on booking state. refresh
 * uses a feature flag to choose between a deeplink built from the current event's vehicle and
 * booking ids and a contact-form fallback, and it tracks a report either way. A subscribing attach
 * combines the session and main-state streams; on each combined update it either opens booking
 * details or shows an error.
 */
package presentation

import app.account.Outcome
import app.booking10.BookingEvent
import app.config3.requireConfiguration
import app.config3.requireFeatures
import app.deeplink.contactSupportRoute
import app.deeplink.VehicleTorreTixDeeplink
import app.deeplink.WebViewDeeplink
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import app.session.usecase.ObserveSessionUseCase
import app.tracking.ReportTracker
import result.Result
import result.asFailure
import result.asSuccess
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.CacheEntry

internal class TorreTixComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val signedInStreamUseCase: ObserveSessionUseCase,
    private val reportTracker: ReportTracker,
) : LifecyclePresenter<TorreTixComposerPresenter.TorreTixView>() {

    /**
     * Only the five listed events yield ids. MobilityOptionsDetail carries a null bookingId, and
     * any other event becomes a Failure that renderMainState ignores.
     */
    private fun BookingEvent.toViewState(): Result<Unit, VehicleAndBookingIds> =
        when (this) {
            is BookingEvent.TripActivated -> VehicleAndBookingIds(vehicleId, bookingId).asSuccess()
            is BookingEvent.TripPaused -> VehicleAndBookingIds(vehicleId, bookingId).asSuccess()
            is BookingEvent.ReservationReady -> VehicleAndBookingIds(vehicleId, bookingId).asSuccess()
            is BookingEvent.PreparationFinished -> VehicleAndBookingIds(vehicleId, bookingId).asSuccess()
            is BookingEvent.MobilityOptionsDetail -> VehicleAndBookingIds(vehicleId, null).asSuccess()
            else -> Unit.asFailure()
        }

    private fun showDefaultTemplate() {
        view?.let { view ->
            val defaultTemplate = requireConfiguration().CONTACT_FORM_URL
            view.setLinkResolver(
                if (defaultTemplate.isEmpty()) contactSupportRoute
                else WebViewDeeplink(defaultTemplate)
            )
        }
    }

    private fun renderMainState() {
        // A failed lookup passes through unchanged, so both lookup failures and unmatched events
        // leave the previously set resolver in place.
        val viewState = when (val result = mainState) {
            is Result.Success -> result.value.toViewState()
            is Result.Failure -> result
        }
        when (viewState) {
            is Result.Success -> {
                val ids = viewState.value
                view?.setLinkResolver(VehicleTorreTixDeeplink(ids.vehicleId, ids.bookingId))
            }
            is Result.Failure -> noOpBinding(this)
        }
    }

    fun refresh() {
        if (requireFeatures().isTorreTixFormEnabled)
            renderMainState()
        else
            showDefaultTemplate()

        // Tracking runs after either branch, so each refresh call is counted once whatever the
        // flag says.
        reportTracker.trackVehicleReport()
    }

    /**
     * This is a getter, not a cached value: each read asks the use case again for the current
     * state.
     */
    private val mainState get() = getMainStateUseCase.getMainState()

    private fun subscribeToMainState() {
        bg {
            // The combined flow only drives the transform; its emissions are ignored.
            combine(
                signedInStreamUseCase.observeSession(),
                getMainStateStreamUseCase.stateFlow(),
            ) { consoleModality, event ->
                launchInMainScope {
                    when {
                        // Booking details open only for an Accepted session outcome paired with
                        // one of the five booking events. A non-Accepted outcome, or any other
                        // event, shows the error instead.
                        consoleModality is Outcome.Accepted && (
                            event is BookingEvent.MobilityOptionsDetail ||
                                event is BookingEvent.PreparationFinished ||
                                event is BookingEvent.ReservationReady ||
                                event is BookingEvent.TripActivated ||
                                event is BookingEvent.TripPaused
                            ) -> view?.navigateToBookingDetails()
                        else -> view?.showTorreTixError()
                    }
                }
            }.collect()
        }
    }

    override fun onViewAttached(subscribe: Boolean) {
        if (subscribe) subscribeToMainState()
    }

    private data class VehicleAndBookingIds(
        val vehicleId: String,
        val bookingId: String?,
    )

    interface TorreTixView : BaseView {
        fun setLinkResolver(resolver: (vehicleId: String) -> CacheEntry)
        fun showTorreTixError()
        fun navigateToBookingDetails()
    }
}
