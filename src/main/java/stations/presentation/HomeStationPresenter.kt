/*
 * Shows a home-station toggle only for scheduled bookings. On attach it checks the session's
 * timing type. When the booking is scheduled, it shows the message and collects station selection
 * state in the background. Each state that carries a station re-renders the toggle by comparing
 * that station's id with the saved home station. Selecting or unselecting tracks a button event,
 * then saves or clears the stored home station in the background.
 */
package stations.presentation

import tracking.Tracker
import analytics.event.ButtonEvent
import analytics.track
import app.account.TimingType
import app.booking.model.SelectionState
import app.booking.model.VehicleStation
import app.ext.noOp
import mapper.toStorage
import app.preferences2.SessionStorage
import app.session.usecase.ObserveSessionUseCase2
import availability.AvailabilityStateUseCase
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class HomeStationPresenter(
    private val getStationStateFlowUseCase: AvailabilityStateUseCase,
    private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,
    private val sessionPreferences: SessionStorage,
    private val tracker: Tracker
) : LifecyclePresenter<HomeStationPresenter.HomeStationView>() {

    /**
     * Assigned only by renderHomeStation; selecting a home station before any station state has
     * been rendered saves nothing.
     */
    private lateinit var currentStation : VehicleStation

    override fun onViewAttached(attached: Boolean) {
        launchInMainScope {
            // The timing type is read once per attach, so a later change in the session does not
            // show or hide the message until the view attaches again.
            if (isScheduledTimingType()){
                view?.showScheduledTimingMessage()
                subscribeToStationState()
            } else view?.hideScheduledTiming()
        }
    }

    fun onHomeStationSelected(){
        launchInMainScope {
            ButtonEvent(screen = "Station selected", view = "Select Home Station").track(tracker)
            // Saves the station from the most recently rendered state, not one looked up again at
            // tap time.
            if (::currentStation.isInitialized) bg { sessionPreferences.saveHomeStation(currentStation.toStorage()) }
        }
    }

    fun onHomeStationUnselected(){
        launchInMainScope {
            ButtonEvent(screen = "Station selected", view = "Unselect Home Station").track(tracker)
            bg { sessionPreferences.clearHomeStation() }
        }
    }

    private suspend fun getHomeStation() = await { sessionPreferences.getHomeStation() }

    /**
     * Reads only the session's current value rather than following it; a null session counts as
     * not scheduled.
     */
    private suspend fun isScheduledTimingType() = await { selectedUserServiceStreamUseCase.observe().value?.timingType == TimingType.SCHEDULED }

    private fun renderHomeStation(vehicleStation: VehicleStation) = launchInMainScope {
        currentStation = vehicleStation
        val homeStation = getHomeStation()
        // A null saved home station never matches, so the toggle shows as unselected.
        if (homeStation?.id == vehicleStation.id){
            view?.showHomeStationSelected()
        }else{
            view?.showHomeStationUnselected()
        }
    }

    private fun subscribeToStationState() = bg {
        // Collection runs on the background scope, but each station is rendered through
        // launchInMainScope. SelectionStateNone leaves both the toggle and currentStation
        // unchanged.
        getStationStateFlowUseCase.observeState().collect{
            when (it){
                is SelectionState.StationDetails -> renderHomeStation(vehicleStation = it.station)
                is SelectionState.VehicleSelection -> renderHomeStation(vehicleStation = it.station)
                is SelectionState.SelectionStateNone -> noOp()
            }
        }
    }

    interface HomeStationView : BaseView{
        fun hideScheduledTiming()
        fun showScheduledTimingMessage()
        fun showHomeStationUnselected()
        fun showHomeStationSelected()
    }

    companion object
}
