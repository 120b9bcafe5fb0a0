/*
 * Drives the main screen's service chrome: the selected-service label, the service selector sheet
 * and the menu button. It chooses each by reading the booking state and the user's service list.
 * On the first attach, three background collectors are started. One watches the main state paired
 * with the selected service, one watches the selected service and one watches the list of
 * services. Every main-state or service-list change re-runs the visibility check, which reads
 * current snapshot values rather than the emitted ones. View calls go through launchInMainScope
 * and tolerate a detached view.
 */
package documents.presenter

import analytics.Analytics
import analytics.event.ButtonEvent
import tracking.Tracker
import app.account.Modality
import app.account.UserService
import app.booking10.BookingEvent
import app.domain.mainstate.CollectMainStateWithServiceUseCase
import app.domain.mainstate.MainStateVehicleUseCase
import app.domain.mainstate.ObserveMainStateUseCase
import app.session.usecase.ClearServicesUseCase
import app.session.usecase.ObserveSessionUseCase2
import app.session.usecase.ObserveUserServicesUseCase
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class MainServiceComposerPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val setMainStateUseCase: MainStateVehicleUseCase,
    private val refreshUserServiceUseCase: ClearServicesUseCase,
    private val userServicesStreamUseCase: ObserveUserServicesUseCase,
    private val selectedUserServiceStreamUseCase: ObserveSessionUseCase2,
    private val collectMainStateWithServiceUseCase: CollectMainStateWithServiceUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<MainServiceComposerPresenter.PresenterView>() {
    /**
     * Commands the presenter sends to its view; each is invoked through getView(), so none fire
     * while no view is attached.
     */
    interface PresenterView : BaseView {
        fun openMenu()
        fun closeServiceSheet()
        fun hideSelectedService()
        fun showSelectedService()
        fun hideServiceSelectorSheet()
        fun showMenuButton()
        fun hideMenuButton()
        fun goBack()
        fun setSelectedServiceName(serviceName: String)
    }

    override fun onViewAttached(isFirstStart: Boolean) {
       // Subscribing only on the first start keeps re-attachments from adding duplicate collectors
       // to the same streams.
       if(isFirstStart){
           subscribeToMainStateWithUserService()
           subscribeToSelectedUserServiceChanges()
           subscribeToUserServicesChanges()
        }
    }

    private fun checkServiceVisibility() {
        launchInMainScope {
            // A list of zero or one service counts as single-service; for example, size 1 hides
            // both the label and the selector sheet.
            val isMultiService = getUserServicesSize() > 1
            if (!isMultiService) {
                hideSelectedService()
                hideServiceSelectorSheet()
                return@launchInMainScope
            }
            // With two or more services, the label is shown only while no booking is underway; the
            // selector sheet is hidden in the other states but never opened here.
            when (getMainStateValue()) {
                BookingEvent.NotStarted, is BookingEvent.StationOptionsDetail, is BookingEvent.MobilityOptionsDetail -> {
                    showSelectedService()
                }
                BookingEvent.Idle, is BookingEvent.PreparationStarted,
                is BookingEvent.PreparationFinished, is BookingEvent.ReservationReady,
                is BookingEvent.TripActivated, is BookingEvent.TripPaused, is BookingEvent.RidePlanning -> {
                    hideSelectedService()
                    hideServiceSelectorSheet()
                }
            }
        }
    }

    private suspend fun getMainStateValue(): BookingEvent = await {
        // Reads the flow's current value at call time instead of waiting for a new emission.
        getMainStateStreamUseCase.stateFlow().value
    }

    private suspend fun getUserServicesSize(): Int = await {
        userServicesStreamUseCase.observe().value.size
    }

    private fun hideMenuButton() = launchInMainScope {
        getView()?.hideMenuButton()
    }

    private fun hideSelectedService() = launchInMainScope {
        getView()?.hideSelectedService()
    }

    private fun hideServiceSelectorSheet() = launchInMainScope {
        getView()?.hideServiceSelectorSheet()
    }

    private suspend fun refreshUserServices() = await {
        refreshUserServiceUseCase.refresh()
    }

    private suspend fun setMainStateToIdle() = await {
        // Writes NotStarted, the state in which checkServiceVisibility shows the selected service
        // when there are several.
        setMainStateUseCase.setState(BookingEvent.NotStarted)
    }

    private fun showMenuButton() = launchInMainScope {
        getView()?.showMenuButton()
    }

    private fun showSelectedService() = launchInMainScope {
        getView()?.showSelectedService()
    }

    private fun subscribeToMainStateWithUserService() = bg {
        collectMainStateWithServiceUseCase.execute { state, selectedService ->
            checkServiceVisibility()
            when {
                state == BookingEvent.NotStarted ||
                        state is BookingEvent.StationOptionsDetail ||
                        state is BookingEvent.PreparationStarted ||
                        state is BookingEvent.RidePlanning ||
                        state is BookingEvent.MobilityOptionsDetail -> showMenuButton()

                state is BookingEvent.ReservationReady ||
                        state is BookingEvent.TripActivated ||
                        state is BookingEvent.TripPaused -> {
                    // Example: TripPaused with a ride-hailing service shows the menu; a null
                    // selectedService makes the comparison false, so the menu is hidden.
                    if (selectedService?.modality == Modality.RIDE_HAILING) {
                        showMenuButton()
                    } else {
                        hideMenuButton()
                    }
                }
                // These branches cover all ten states named in checkServiceVisibility; any other
                // state leaves the menu button as it is.
                state is BookingEvent.PreparationFinished ||
                        state == BookingEvent.Idle -> hideMenuButton()
            }
        }
    }

    private fun subscribeToSelectedUserServiceChanges() = bg {
        selectedUserServiceStreamUseCase.observe().collect(::updateSelectedUserService)
    }

    private fun subscribeToUserServicesChanges() = bg {
        userServicesStreamUseCase.observe().collect {
            // Only the change is used; the count is re-read inside checkServiceVisibility.
            checkServiceVisibility()
        }
    }

    private fun updateSelectedUserService(userService: UserService?) = launchInMainScope{
        // A null service or name sends nothing, so the view keeps showing the previous name.
        userService?.name?.let { getView()?.setSelectedServiceName(it) }
    }

    override fun onResumed() {
        launchInMainScope {
            // Refreshes the services on every resume, not just the first.
            refreshUserServices()
        }
    }

    fun onBackPressed() = getView()?.goBack()

    fun onHamburgerMenuClicked() {
        // The click is tracked before the menu opens, even when no view is attached.
        Analytics.track(ButtonEvent("Main - Map","Hamburger Menu"), tracker)
        getView()?.openMenu()
    }

    fun onServiceSelected() {
        launchInMainScope {
            // Awaiting the state write first means the sheet closes only after the state has been
            // reset.
            setMainStateToIdle()
            getView()?.closeServiceSheet()
        }
    }

    companion object
}
