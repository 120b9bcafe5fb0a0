/*
 * Drives a bottom sheet that shows a bicycle's booking-option details, based on the shared main
 * booking state. On the first attach it collects the main state stream in the background. A
 * MobilityOptionsDetail state triggers a lookup of that bicycle, then a recheck of the state
 * before the bicycle is shown; any other state hides the sheet. The close, book and navigate
 * actions read the current main state through await and act inside launchInMainScope.
 */
package bicycle.detailsheet.presentation

import app.analytics.Analytics.track
import app.analytics.event.BookingDetailEvent
import app.analytics.event.BookingOptionDetailEvent
import app.booking10.BookingEvent
import app.booking10.VehicleType
import navigation.CacheEntry
import app.deeplink.NavigationMode
import app.deeplink.CreateVehicleBookingDeeplink
import app.deeplink.NavigationDestination
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import app.flow.collectBicycle
import logging.Logger
import result.Result
import result.Result.Failure
import result.Result.Success
import result.failure
import result.success
import app.store.BookingLookup
import app.tracking.Tracker
import bicycle.Bicycle
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class BicycleDetailSheetPresenter internal constructor(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getBicycleByIdUseCase: BookingLookup,
    private val tracker: Tracker,
) : LifecyclePresenter<BicycleDetailSheetPresenter.View2>() {

    companion object;

    interface View2 : BaseView {

        fun showBicycle(bicycle: Bicycle)
        fun hide()
        fun close()
        fun navigateTo(navigation: (String) -> CacheEntry)
        fun isExpanded(): Boolean
    }

    override fun onViewAttached(isFirstTime: Boolean) {
        // Only the first attach subscribes to the main state stream, so later attaches start no
        // further collection.
        if (isFirstTime) {
            subscribeToMainState()
        }
    }

    fun onClose() {
        launchInMainScope {
            // Closing only resets the shared main state to NotStarted; the view is not touched
            // here.
            await { setMainStateUseCase.setState(BookingEvent.NotStarted) }
        }
    }

    fun onBookNow() {
        launchInMainScope {
            // The state is read again at tap time rather than kept from the last emission, so the
            // vehicle id used is the one currently in the detail state.
            when (val mainState = getMainState()) {
                is Success -> {
                    val state = mainState.value
                    if (state is BookingEvent.MobilityOptionsDetail) {
                        track(
                            BookingDetailEvent(
                                "Booking-Option Detail",
                                vehicleID = state.vehicleId
                            ), tracker
                        )
                        // The view gets a booking deeplink for this vehicle id, typed as BICYCLE.
                        view?.navigateTo(CreateVehicleBookingDeeplink(state.vehicleId, VehicleType.BICYCLE))
                    } else {
                        // any other main state is reported as a failure without a value
                        Logger.error("Error creating booking :$Unit")
                    }
                }

                is Failure -> Logger.error("Error creating booking :${mainState.error}")
            }
        }
    }

    fun onNavigateTo() {
        launchInMainScope {
            when (val mainState = getMainState()) {
                is Success -> {
                    val state = mainState.value
                    if (state is BookingEvent.MobilityOptionsDetail) {
                        track(
                            BookingOptionDetailEvent(
                                "Booking-Option Detail",
                                state.vehicleId,
                                state.latitude,
                                state.longitude
                            ), tracker
                        )
                        // The view gets a walking-navigation destination built from the latitude
                        // and longitude in the current detail state.
                        view?.navigateTo(
                            NavigationDestination.factory(
                                state.latitude,
                                state.longitude,
                                NavigationMode.WalkingNavigationMode
                            )
                        )
                    } else {
                        // Without a detail state there is nothing to navigate to, so the tap is
                        // ignored without the logging that onBookNow does.
                        noOpBinding()
                    }
                }

                is Failure -> noOpBinding()
            }
        }
    }

    private fun show(bicycleId: String) {
        launchInMainScope {
            // If the view has been detached by the time this coroutine runs, nothing is shown.
            val view = view ?: return@launchInMainScope
            // An expanded sheet is hidden before the next bicycle is loaded.
            if (view.isExpanded()) {
                view.hide()
            }
            // get selected bicycle by its id
            when (val station = getBicycleByIdUseCase(bicycleId)) {
                is Success -> {
                    val bicycle = station.value
                    // make biz check
                    when (stillBeingValidState()) {
                        is Success -> {
                            view.showBicycle(bicycle)
                            view.close()
                        }

                        is Failure -> noOpBinding()
                    }
                }

                is Failure -> noOpBinding()
            }
        }
    }

    private fun hide() {
        launchInMainScope {
            view?.hide()
        }
    }

    /**
     * Collects only while the view is attached; a bicycle's MobilityOptionsDetail state shows that
     * bicycle, and any other state (or another vehicle's details) hides the sheet.
     */
    private fun subscribeToMainState() = bg {
        // Both the non-detail branch and the second callback given to collectBicycle end in
        // hide().
        getMainStateStreamUseCase.stateFlow().collectBicycle({ mainState ->
            if (mainState is BookingEvent.MobilityOptionsDetail) {
                // mobilityOptionsId is passed as the bicycle id for the lookup in show().
                show(mainState.mobilityOptionsId)
            } else {
                hide()
            }
        }, {
            hide()
        })
    }

    /**
     * The Unit payloads carry only pass or fail; a failed read of the main state counts as
     * invalid, the same as a non-detail state.
     */
    private suspend fun stillBeingValidState(): Result<Unit, Unit> =
        when (val mainState = getMainState()) {
            is Success -> {
                if (mainState.value is BookingEvent.MobilityOptionsDetail) {
                    success(Unit)
                } else {
                    failure(Unit)
                }
            }

            is Failure -> failure(Unit)
        }

    private suspend fun getMainState() = await { getMainStateUseCase.getMainState() }

    /**
     * This function shares its name with the constructor property, so calls like
     * getBicycleByIdUseCase(bicycleId) resolve here and await the property's lookup.
     */
    private suspend fun getBicycleByIdUseCase(bicycleId: String) =
        await { getBicycleByIdUseCase.lookup(bicycleId) }
}
