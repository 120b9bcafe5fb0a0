/*
 * Drives a bottom sheet of motorcycle details and keeps it in step with a shared main booking
 * state. On first attach it collects the state stream in the background. Detail states call show,
 * which loads the vehicle, checks the state again and renders it. Every other state dismisses the
 * sheet. Book-now, navigate and close each read or write that same main state, so they act only
 * while it is a mobility option detail, and all view work runs in the main scope.
 */
package motorcycle.detailsheet.presentation

import app.analytics.event.BookingDetailEvent
import app.analytics.event.BookingOptionDetailEvent
import app.analytics.Analytics.track
import app.booking10.BookingEvent
import app.booking10.VehicleType
import app.deeplink.NavigationMode
import app.deeplink.CreateVehicleBookingDeeplink
import app.deeplink.NavigationDestination
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import app.flow.collectMotorcycle
import logging.Logger
import result.Result
import result.asFailure
import result.asSuccess
import app.tracking.Tracker
import motorcycle.Motorcycle
import motorcycle.domain.MotorcycleUseCase
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class MotorcycleDetailSheetPresenter(
        private val getMainStateStreamUseCase: ObserveMainStateUseCase,
        private val getMainStateUseCase: GetMainStateUseCase,
        private val setMainStateUseCase: MainStateVehicleUseCase,
        private val getMotorcycleUseCase: MotorcycleUseCase,
        private val tracker: Tracker) : LifecyclePresenter<MotorcycleDetailSheetPresenter.View>() {

    /**
     * Fields are mapped onto the view as given: the license plate becomes the description, range
     * and gauge both go to showDateRange, and the model goes to showPrice. showLoading is called
     * last, after every field is set.
     */
    private fun renderDetails(vehicleDetails: Motorcycle) {
        view?.apply {
            showTitle(vehicleDetails.label)
            showDescription(vehicleDetails.licensePlate)

            showDateRange(vehicleDetails.range, vehicleDetails.gauge)

            showImageUrl(vehicleDetails.image)
            showPrice(vehicleDetails.model)

            showLoading()
        }
    }

    // Succeeds only while the main state still shows mobility option details
    private suspend fun stillBeingValidState(): Result<Unit, Unit> = when (val state = getMainState()) {
        is Result.Success -> if (state.value is BookingEvent.MobilityOptionsDetail) Unit.asSuccess() else Unit.asFailure()
        is Result.Failure -> Unit.asFailure()
    }

    /**
     * Wraps the motorcycle lookup in await and returns its Result unchanged, so show can branch on
     * success or failure.
     */
    private suspend fun getMobilityOptionsWithMotorcycle(vehicleId: String) = await {
        getMotorcycleUseCase(vehicleId)
    }


    private fun hide() = launchInMainScope { view?.dismiss() }
    private fun show(vehicleId: String) {
        launchInMainScope {
            val view = view ?: return@launchInMainScope
            // A sheet that is already expanded is dismissed before the new vehicle loads, so a
            // previous vehicle's details are not left on screen.
            if (view.isExpanded) {
                view.dismiss()
            }
            // The state is checked again only after the lookup succeeds, because it may have
            // changed while the load was suspended. A stale state becomes a failure, and nothing
            // is rendered.
            val result: Result<Any, Motorcycle> = when (val motorcycleResult = getMobilityOptionsWithMotorcycle(vehicleId)) {
                is Result.Success -> when (val stateResult = stillBeingValidState()) {
                    is Result.Success -> Result.Success(motorcycleResult.value)
                    is Result.Failure -> stateResult
                }
                is Result.Failure -> motorcycleResult
            }
            // Both a failed lookup and a stale state end here with no message and no view change.
            when (result) {
                is Result.Success -> renderDetails(result.value)
                is Result.Failure -> this@MotorcycleDetailSheetPresenter.noOpBinding()
            }
        }
    }

    /**
     * Each state emission decides visibility: option details of a motorcycle show the sheet for that
     * id, any other state (or another vehicle's details) hides it.
     */
    private fun subscribeToMainState() = bg {
        getMainStateStreamUseCase.stateFlow().collectMotorcycle(
                onMotorcycle = { state ->
                    when (state) {
                        is BookingEvent.MobilityOptionsDetail -> show(state.mobilityOptionsId)
                        else -> hide()
                    }
                }, onOther = { hide() })
    }

    /**
     * Subscribing happens only on a first attach (a fresh start), not when the view is restored.
     */
    override fun onViewAttached(isFirstTime: Boolean) {
        if (isFirstTime) {
            subscribeToMainState()
        }
    }

    private suspend fun getMainState() = await {
        getMainStateUseCase.getMainState()
    }

    /**
     * Reads the current state and, for a detail state, opens the create-booking deeplink for its
     * vehicleId with type MOTORCYCLE. Any other state, or a failed read, is logged as an error
     * instead.
     */
    fun onBookNow() = launchInMainScope {
        val bookingResult: Result<Any, BookingEvent.MobilityOptionsDetail> = when (val state = getMainState()) {
            is Result.Success -> {
                val mainState = state.value
                if (mainState is BookingEvent.MobilityOptionsDetail) {
                    // Tracking happens only on the success path and before navigation, so a failed
                    // state read records no event.
                    track(BookingDetailEvent(eventAction = "Booking-Option Detail", vehicleID = mainState.vehicleId), tracker)
                    mainState.asSuccess()
                } else {
                    Unit.asFailure()
                }
            }
            is Result.Failure -> state
        }
        when (bookingResult) {
            is Result.Success -> view?.navigateTo(CreateVehicleBookingDeeplink(bookingResult.value.vehicleId, VehicleType.MOTORCYCLE))
            is Result.Failure -> Logger.error("Error creating booking :${bookingResult.error}")
        }
    }

    /**
     * Resets the main state to NotStarted rather than dismissing directly. The running
     * subscription sees that non-detail state and hides the sheet.
     */
    fun onClose() = launchInMainScope {
        await {
            setMainStateUseCase.setState(BookingEvent.NotStarted)
        }
        // Makes the lambda return Unit instead of await's result.
        Unit
    }

    /**
     * For a detail state, tracks the vehicle with its coordinates, then opens walking navigation
     * to that latitude and longitude. Otherwise nothing happens.
     */
    fun onNavigateTo() = launchInMainScope {
        when (val state = getMainState()) {
            is Result.Success -> {
                val mainState = state.value
                if (mainState is BookingEvent.MobilityOptionsDetail) {
                    track(BookingOptionDetailEvent(eventAction = "Booking-Option Detail",
                            vehicleId = mainState.vehicleId, latitude = mainState.latitude, longitude = mainState.longitude), tracker)
                    view?.navigateTo(NavigationDestination.factory(mainState.latitude, mainState.longitude,
                            NavigationMode.WalkingNavigationMode))
                } else {
                    this@MotorcycleDetailSheetPresenter.noOpBinding()
                }
            }
            is Result.Failure -> this@MotorcycleDetailSheetPresenter.noOpBinding()
        }
    }

    /**
     * Implemented by the sheet itself. show reads isExpanded, and every call goes through the
     * nullable view, so calls made after detach are skipped.
     */
    interface View : BaseView {
        fun showTitle(name: String?)

        fun showDescription(description: String)
        /**
         * Receives the motorcycle's range and gauge in that order; the second is named kmh here.
         */
        fun showDateRange(range: Int, kmh: Int)

        fun showImageUrl(url: String)
        fun showPrice(price: String)

        fun showLoading()
        val isExpanded: Boolean

        fun dismiss()

        /**
         * The destination is a function from String to CacheEntry, and the view supplies the
         * String.
         */
        fun navigateTo(destination: (String) -> CacheEntry)
    }

    companion object

}
