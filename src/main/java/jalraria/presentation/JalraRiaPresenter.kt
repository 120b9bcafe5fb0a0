/*
 * Runs a multi-step ride booking screen by watching a shared booking state flow, turning ride-plan
 * changes into view calls and checking a chosen pickup time against a configured minimum lead
 * time. A forward attach starts collecting the flow in the background, shows a default time and
 * resets the step indicator to step 1. Clearing a stop writes a modified copy of the plan back
 * through the state use case, and the running collector then renders that copy. Booking first
 * requires both stops, then checks the session before asking for a passenger count or submitting a
 * route.
 */
package jalraria.presentation

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import app.booking10.BookingEvent
import app.config3.requireConfiguration
import app.deeplink.CreateBookingDeeplink
import app.deeplink.draleBexRoute
import app.ext.noOpBinding
import date.format.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.session.usecase.CheckSessionStatusUseCase
import app.lifecycle.BaseView
import result.Result

class JalraRiaPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val dateFormatter: DateFormatter,
    private val imLoggedInUseCase: CheckSessionStatusUseCase
) : LifecyclePresenter<JalraRiaPresenter.JalraRiaView>() {
    /**
     * Setup runs only when forwards is true; with false nothing is subscribed and the shown date
     * and step are left unchanged.
     */
    override fun onViewAttached(forwards: Boolean) {
        if (forwards) {
            subscribeToRidePlanningState()
            setDefaultDate()
            resetStep()
        }
    }

    /**
     * emit runs inside the background coroutine started by subscribeToRidePlanningState, so each
     * branch hops to the main scope before touching the view. Both RidePlanning branches render
     * the plan and refresh the buttons; any other state only shows the loading indicator.
     */
    private inner class RidePlanningStateCollector : FlowCollector<BookingEvent> {
        override suspend fun emit(value: BookingEvent) {
            when {
                value is BookingEvent.RidePlanning && hasBothLocations(value) -> {
                    launchInMainScope {
                        this@JalraRiaPresenter.view?.showLoadingState()
                        this@JalraRiaPresenter.view?.showRidePlan(value)
                        this@JalraRiaPresenter.view?.updateButtons()
                    }
                }
                value is BookingEvent.RidePlanning && !hasBothLocations(value) -> {
                    launchInMainScope {
                        this@JalraRiaPresenter.view?.hideRidePlanInfo()
                        this@JalraRiaPresenter.view?.showRidePlan(value)
                        this@JalraRiaPresenter.view?.updateButtons()
                    }
                }
                else -> {
                    launchInMainScope {
                        this@JalraRiaPresenter.view?.showLoadingIndicator()
                    }
                }
            }
        }
    }

    /**
     * Builds the time on today's date in the default time zone, keeping the current seconds and
     * milliseconds. The Left type is Nothing, so the result is always Right. At 14:20:35, picking
     * 9:00 gives today 09:00:35, which is already past.
     */
    private fun createTimeMillis(hourOfDay: Int, minute: Int): Either<Nothing, Long> {
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
        return cal.timeInMillis.right()
    }

    private fun setDefaultDate() {
        displayDate(System.currentTimeMillis() + refreshIntervalMillis)
    }

    /**
     * A time exactly at now plus the lead time passes. With a 30 minute lead at 10:00:00, 10:29 is
     * Left and 10:30 is Right.
     */
    private fun validateTimeMillis(timeInMillis: Long): Either<Unit, Long> =
        if (timeInMillis < System.currentTimeMillis() + refreshIntervalMillis) {
            Unit.left()
        } else timeInMillis.right()

    /**
     * Since the time is always placed on today's date, an hour earlier than now plus the lead time
     * is reported as invalid rather than moved to the next day.
     */
    fun onTimeSelected(hours: Int, minutes: Int) {
        val validated = when (val created = createTimeMillis(hours, minutes)) {
            is Either.Right -> validateTimeMillis(created.value)
            is Either.Left -> created
        }
        when (validated) {
            is Either.Right -> displayDate(validated.value)
            is Either.Left -> view?.showInvalidPickupTime()
        }
    }

    /**
     * Reads the state flow's current value once instead of waiting for a new emission.
     */
    private suspend fun getMainState() = await {
        getMainStateStreamUseCase.stateFlow().value
    }

    private fun hasBothLocations(ridePlan: BookingEvent.RidePlanning) =
        ridePlan.pickUpStop != null && ridePlan.dropOffStop != null

    private suspend fun imLoggedIn() = await {
        imLoggedInUseCase.checkSession()
    }

    private fun displayDate(timeMillis: Long) {
        view?.showDate(dateFormatter.formatTime(Date(timeMillis)))
    }

    private fun resetStep() {
        view?.setCurrentStep(1, isLastStep = false, isFirstStep = true)
    }

    private suspend fun setMainStateToIdle() = await {
        setMainStateUseCase.setState(BookingEvent.NotStarted)
    }

    private suspend fun setRidePlanMainState(ridePlan: BookingEvent.RidePlanning) =
        await {
            setMainStateUseCase.setState(ridePlan)
        }

    private fun subscribeToRidePlanningState() {
        bg {
            getMainStateStreamUseCase.stateFlow().collect(RidePlanningStateCollector())
        }
    }

    /**
     * Steps stop at 4: passing 4 shows 4 again with isLastStep true, and 3 becomes 4 with
     * isLastStep true.
     */
    fun incrementStep(step: Int) {
        val newStep = when {
            step < 4 -> step + 1
            else -> step
        }
        view?.setCurrentStep(
            newStep, isLastStep = newStep == 4,
            isFirstStep = newStep == 1
        )
    }

    fun onBookNowPressed(passengerCount: Int) {
        launchInMainScope {
            val mainState = getMainState()
            when {
                // The session is checked only when the plan has both stops. A Success result shows
                // the passenger count, and any other result submits draleBexRoute.
                mainState !is BookingEvent.RidePlanning || !hasBothLocations(mainState) -> {
                    view?.showRidePlanError()
                    return@launchInMainScope
                }

                imLoggedIn() is Result.Success -> {
                    view?.showPassengerCount(passengerCount)
                }

                else -> {
                    view?.submitRequest(draleBexRoute)
                }
            }

        }
    }

    fun onClose() {
        launchInMainScope {
            setMainStateToIdle()
        }
    }

    fun onCreateBookingWithPasses(
        passesIds: List<String>,
        passengerCount: Int,
        timeHours: Int,
        timeMinutes: Int
    ) {
        launchInMainScope {
            // Expects the current state to be RidePlanning; any other state makes this cast throw.
            val mainState = getMainState() as BookingEvent.RidePlanning
            val pickUpStopId = mainState.pickUpStop?.id
            val dropOffStopId = mainState.dropOffStop?.id
            if (pickUpStopId == null || dropOffStopId == null) {
                view?.showRidePlanError()
            } else {
                view?.let {
                    val createBookingDeepLinkFactory =
                        CreateBookingDeeplink
                    // The time is built from today's date, like onTimeSelected, but it is not
                    // checked against the lead time here. The 0L branch cannot be reached because
                    // createTimeMillis never returns Left.
                    it.submitRequest(
                        createBookingDeepLinkFactory(
                            pickUpStopId, dropOffStopId,
                            passengerCount,
                            when (val time = createTimeMillis(timeHours, timeMinutes)) {
                                is Either.Right -> time.value
                                is Either.Left -> 0L
                            },
                            passesIds
                        )
                    )
                }
            }
        }
    }

    /**
     * Writes back a copy with no drop-off stop. The collector then takes its missing-stop branch
     * and hides the plan info. In any other state nothing changes.
     */
    fun onDropOffClearPressed() = bg {
        when (val state = getMainState()) {
            is BookingEvent.RidePlanning -> setRidePlanMainState(state.copy(dropOffStop = null))
            else -> noOpBinding()
        }
    }

    /**
     * Works like onDropOffClearPressed, but clears the pickup stop instead.
     */
    fun onPickUpClearPressed() = bg {
        when (val state = getMainState()) {
            is BookingEvent.RidePlanning -> setRidePlanMainState(state.copy(pickUpStop = null))
            else -> noOpBinding()
        }
    }

    /**
     * Steps stop at 1: passing 1 shows 1 again, and 2 becomes 1 with isFirstStep true.
     */
    fun decrementStep(step: Int) {
        val newStep = when {
            step > 1 -> step - 1
            else -> step
        }
        view?.setCurrentStep(newStep, isLastStep = newStep == 4, isFirstStep = newStep == 1)
    }

    fun onTimePickerPressed() {
        view?.showTimePicker()
    }

    interface JalraRiaView : BaseView {
        fun showTimePicker()
        fun hideRidePlanInfo()
        fun setCurrentStep(step: Int, isLastStep: Boolean, isFirstStep: Boolean)
        fun showDate(formattedDate: String)
        fun showPassengerCount(passengerCount: Int)
        fun showRidePlan(ridePlan: BookingEvent.RidePlanning)
        fun submitRequest(route: (String) -> CacheEntry)
        fun updateButtons()
        fun showLoadingIndicator()
        fun showRidePlanError()
        fun showLoadingState()
        fun showInvalidPickupTime()
    }

    private companion object {
        /**
         * Read from configuration once, when the companion is first initialized. The value is
         * converted from minutes to milliseconds, so 15 becomes 900000. It is shared by the
         * default date and by the pickup time check.
         */
        private val refreshIntervalMillis =
            TimeUnit.MINUTES.toMillis(requireConfiguration().minimumBookingLeadMinutes())
    }

}
