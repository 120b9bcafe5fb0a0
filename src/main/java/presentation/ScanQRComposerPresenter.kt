/*
 * Tells a QR-scan view whether scanning is allowed and handles the scan button. On start, a
 * background coroutine combines the booking-state flow with the selected user-service flow. Each
 * combined pair is judged on the main scope, and the view is told to confirm or reject. A scan
 * click records an analytics button event and then hands the view the route resolver.
 */
package presentation

import analytics.Analytics
import analytics.event.ButtonEvent
import app.account.UserService
import app.booking10.BookingEvent
import app.deeplink.selveTixRoute
import app.domain.mainstate.ObserveMainStateUseCase
import app.session.usecase.ObserveSessionUseCase2
import navigation.CacheEntry
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import tracking.Tracker

class ScanQRComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val tracker: Tracker,
    private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,
) : LifecyclePresenter<ScanQRComposerPresenter.ScanQRComposerView>() {

    fun onScanClicked() {
        Analytics.track(ButtonEvent("QR Scanner", "Scan"), tracker)
        view?.setLinkResolver(selveTixRoute)
    }

    override fun onStarted() = onLifecycleChanged(true)

    override fun onStopped() = onLifecycleChanged(false)

    fun onLifecycleChanged(started: Boolean) {
        if (started) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() {
        bg {
            // combine emits once both flows have a value and again whenever either changes, so the
            // view gets a fresh decision on every update.
            val mainStateFlow = getMainStateStreamUseCase.stateFlow()
                .combine(selectedUserServiceStreamUseCase.observe()) { bookingEvent: BookingEvent,
                    service,
                    ->
                    launchInMainScope {
                        // For example, NotStarted with a service whose hasQrCode is true confirms.
                        // The same service during any other booking event rejects.
                        val isSelectionState =
                            bookingEvent is BookingEvent.NotStarted || bookingEvent is BookingEvent.MobilityOptionsDetail
                        if (isSelectionState && isQRSelectionType(service)) {
                            view?.onQRSelectionConfirmed()
                        } else {
                            view?.onQRSelectionRejected()
                        }
                    }
                }
            // The combine lambda returns Unit, so this action-less collect() is what runs the
            // combined flow.
            mainStateFlow.collect()
        }
    }

    private suspend fun isQRSelectionType(service: UserService?): Boolean = await {
        // A null service yields false, which leads to rejection.
        service?.hasQrCode ?: false
    }

    interface ScanQRComposerView : BaseView {

        fun onQRSelectionConfirmed()

        fun onQRSelectionRejected()

        fun setLinkResolver(route: (String) -> CacheEntry)
    }

    companion object
}
