/*
 * Drives a vehicle detail sheet from a shared main booking state. When attached with main state,
 * it collects the state stream. For each mobility-options-detail emission it loads the booking by
 * id, checks that the main state is still a detail, and only then pushes the car's fields to the
 * view. Any other state hides the sheet. Nothing from the stream is stored in fields: each user
 * action re-reads the main state. Book-now and navigate both need a detail state and track an
 * analytics event first, while close sets the state to NotStarted.
 */
package car.detailsheet.presentation

import app.analytics.Analytics
import app.booking10.BookingEvent
import app.booking10.VehicleType
import app.deeplink.NavigationMode
import app.deeplink.CreateVehicleBookingDeeplink
import app.deeplink.NavigationDestination
import app.domain.mainstate.GetMainStateUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.ext.noOpBinding
import app.flow.collectCar
import navigation.CacheEntry
import car.model.Car
import car.model.EngineType
import car.model.manufacturerModel
import ys.BookingDataSource
import app.analytics.event.BookingDetailEvent
import app.analytics.event.BookingOptionDetailEvent
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import mvp.presenter.LifecyclePresenter
import result.Result
import result.failure
import result.success
import app.tracking.Tracker
import app.lifecycle.BaseView

/**
 * The two scopes are passed straight to LifecyclePresenter and are not kept here; getCarUseCase
 * supplies the Car loaded for each detail id.
 */
internal class ValsaVioPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val getCarUseCase: BookingDataSource,
    private val tracker: Tracker,
    mainScope: CoroutineScope,
    backgroundScope: CoroutineScope,
) : LifecyclePresenter<ValsaVioPresenter.View>(mainScope, backgroundScope) {
    /**
     * The setters are called only from renderCarState after a load that succeeded and passed the
     * state check. isLoading is read only by showSheet.
     */
    interface View : BaseView {
        val isLoading: Boolean
        fun showContent()
        fun hideContent()
        fun setPriceText(price: String?)
        fun setSubtitle(subtitle: String)
        fun setTitle(title: String?)
        fun showElectricRange(value: Int, color: Int)
        fun showCombustionRange(value: Int, color: Int)
        fun setImageUrl(url: String)
        fun navigate(deeplink: (String) -> CacheEntry)
    }

    /**
     * Without main state no subscription starts, so only the user actions below reach the view.
     */
    override fun onViewAttached(withMainState: Boolean) {
        if (withMainState) subscribeToMainState()
    }

    private fun renderCarState(state: Car) {
        view?.setTitle(state.manufacturerModel())
        view?.setSubtitle(state.licensePlate)
        view?.setPriceText(state.label)
        // Only electric and combustion engines get a range call, each with the car's own range and
        // gauge. Hybrid and any other type leave the range views as they were.
        when (state.engineType) {
            EngineType.ELECTRIC -> view?.showElectricRange(state.range, state.gauge)
            EngineType.COMBUSTION -> view?.showCombustionRange(state.range, state.gauge)
            EngineType.HYBRID -> noOpBinding()
            else -> Unit
        }
        // The image URL is taken from the car's image field, and the price text above from its
        // label field; keep both pairings in step with the view's setters.
        view?.setImageUrl(state.image)
        view?.showContent()
    }

    // Succeeds only while the main state still shows a mobility options detail.
    private suspend fun stillBeingValidState(): Result<Unit, Unit> =
        when (val mainState = loadMainState()) {
            is Result.Success ->
                if (mainState.value is BookingEvent.MobilityOptionsDetail) success(Unit) else failure(Unit)
            is Result.Failure -> failure(Unit)
        }

    /**
     * Takes one snapshot of the main state per call. It serves both the post-load check and every
     * user action.
     */
    private suspend fun loadMainState() =
        await { getMainStateUseCase.getMainState() }

    private suspend fun loadMobilityOptionsWithCar(beldeLinId: String) =
        await { getCarUseCase.getBooking(beldeLinId) }

    private fun hideSheet() {
        launchInMainScope {
            view?.hideContent()
        }
    }

    /**
     * The state is checked after the load, not before. Example: a detail is emitted, its load is
     * slow, and onClose sets NotStarted meanwhile. The check then fails and the stale car is not
     * rendered.
     */
    private fun showSheet(beldeLinId: String) {
        launchInMainScope {
            // If no view is attached when the block runs, it returns before any load starts.
            val view = view ?: return@launchInMainScope
            if (view.isLoading) view.hideContent()
            val carResult = when (val mobilityOptions = loadMobilityOptionsWithCar(beldeLinId)) {
                is Result.Success -> {
                    val car = mobilityOptions.value
                    when (val validState = stillBeingValidState()) {
                        is Result.Success -> Result.Success(car)
                        is Result.Failure -> validState
                    }
                }
                is Result.Failure -> mobilityOptions
            }
            // A failed load and a stale state both end here without touching the view.
            when (carResult) {
                is Result.Success -> renderCarState(carResult.value)
                is Result.Failure -> this@ValsaVioPresenter.noOpBinding()
            }
        }
    }

    /**
     * The collection runs in the block handed to bg, while showSheet and hideSheet each launch
     * their own block to touch the view.
     */
    private fun subscribeToMainState() = bg {
        val mainStateFlow = getMainStateStreamUseCase.stateFlow()
        mainStateFlow
            .collectCar(
                onCar = { state ->
                    if (state is BookingEvent.MobilityOptionsDetail) {
                        // Each detail emission starts its own load; emissions for other states
                        // hide the sheet.
                        showSheet(state.mobilityOptionsId)
                    } else {
                        hideSheet()
                    }
                },
                onOther = {
                    hideSheet()
                }
            )
    }

    /**
     * The vehicle id comes from a fresh read, so the booking deeplink targets the detail open at
     * tap time. A non-detail state becomes failure(Unit) and is logged with Unit as the error.
     */
    fun onBookNow() {
        launchInMainScope {
            val bookingState = when (val mainState = loadMainState()) {
                is Result.Success -> {
                    val state = mainState.value
                    if (state is BookingEvent.MobilityOptionsDetail) {
                        Analytics.track(
                            BookingDetailEvent(
                                "Booking-Option Detail",
                                state.vehicleId
                            ), tracker
                        )
                        success(state)
                    } else {
                        failure(Unit)
                    }
                }
                is Result.Failure -> mainState
            }
            when (bookingState) {
                is Result.Success -> view?.navigate(
                    CreateVehicleBookingDeeplink(bookingState.value.vehicleId, VehicleType.CAR)
                )
                is Result.Failure -> Logger.error("Error creating booking :${bookingState.error}")
            }
        }
    }

    /**
     * The state change is the only effect. The view is not hidden directly here.
     */
    fun onClose() {
        launchInMainScope {
            await {
                setMainStateUseCase.setState(BookingEvent.NotStarted)
            }
        }
    }

    /**
     * Starts walking navigation to the detail's coordinates. The analytics event carries the same
     * latitude and longitude that are passed to the destination factory, and non-detail or failed
     * reads do nothing.
     */
    fun onNavigateTo() {
        launchInMainScope {
            when (val mainState = loadMainState()) {
                is Result.Success -> {
                    val state = mainState.value
                    if (state is BookingEvent.MobilityOptionsDetail) {
                        Analytics.track(
                            BookingOptionDetailEvent(
                                "Booking-Option Detail",
                                state.vehicleId,
                                state.latitude,
                                state.longitude
                            ), tracker
                        )
                        view?.navigate(
                            NavigationDestination.factory(
                                state.latitude,
                                state.longitude,
                                NavigationMode.WalkingNavigationMode
                            )
                        )
                    } else {
                        this@ValsaVioPresenter.noOpBinding()
                    }
                }
                is Result.Failure -> this@ValsaVioPresenter.noOpBinding()
            }
        }
    }

    companion object
}
