/*
 * Drives the trip onboarding screen. On first attach it loads the vehicle and then its onboarding
 * pages, showing them on success, or navigating to the main destination and closing on any
 * failure. The loaded vehicle is kept in a field so that the later start-trip action can store the
 * skip-onboarding choice for it before navigating away. Page selection reports a screen event and
 * shows or hides the screen depending on whether it matches the view's current screen.
 */
package app.onboarding.presentation

import tracking.Tracker
import analytics.event.ButtonEvent
import analytics.event.ScreenEvent
import analytics.Analytics
import app.deeplink.MainDestination
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingPage
import app.onboarding.SkipOnboardingParams
import app.onboarding.Vehicle
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView
import navigation.CacheEntry
import result.Result
import vehicle.onboarding.SkipOnboardingUseCase
import vehicle.onboarding.VehicleListLoader
import vehicle.onboarding.VehicleStateResolver

class TripOnboardingPresenter(
	private val tracker: Tracker,
	private val getVehicleOnboardingUseCase: VehicleListLoader,
	private val getVehicleUseCase: VehicleStateResolver,
	private val setSkipOnboardingUseCase: SkipOnboardingUseCase
) : LifecyclePresenter<TripOnboardingPresenter.TripOnboardingView>() {

	/**
	 * Stays null until loadVehicle succeeds; while it is null, onStartTrip stores no
	 * skip-onboarding choice.
	 */
	private var vehicle: Vehicle? = null

	fun onDestroy() {
		view?.hideLoading()
		view?.close()
	}

	fun onPageSelected(currentPosition: Int) {
		// Positions are zero-based, so position 0 is tracked as "Screen 1".
		val screenName = String.format("Screen %d", currentPosition + 1)
		Analytics.track(ScreenEvent(screenName), tracker)
		view?.let {
			if (it.currentScreen == currentPosition) {
				it.showCurrentScreen()
			} else {
				it.hideScreen()
			}
		}
	}

	private fun closeView() {
		launchInMainScope {
			view?.close()
		}
	}

	// Any failure while loading the vehicle is reported as a skipped onboarding
	private suspend fun loadVehicle(): Result<OnboardingAction, Vehicle> = awaitInBackground {
		when (val vehicleState = getVehicleUseCase.getVehicleState()) {
			is Result.Success -> Result.Success(vehicleState.value)
			is Result.Failure -> Result.Failure(OnboardingAction.OnboardingSkip)
		}
	}

	private suspend fun loadVehicleOnboarding(): Result<OnboardingAction, List<OnboardingPage>> = awaitInBackground {
		getVehicleOnboardingUseCase.loadVehicles()
	}

	private suspend fun setSkipOnboarding(vehicle: Vehicle, skipOnboarding: Boolean) = awaitInBackground {
		setSkipOnboardingUseCase.skipOnboarding(SkipOnboardingParams(vehicle.vehicleType.name, vehicle.model, skipOnboarding))
	}

	private fun showOnboarding() {
		launchInMainScope {
			val vehicleResult = loadVehicle()
			// Only a successful load updates the field; a failure leaves any earlier vehicle in
			// place.
			if (vehicleResult is Result.Success) {
				vehicle = vehicleResult.value
			}
			// A vehicle failure is passed through unchanged, so the page list is loaded only after
			// a vehicle was found.
			val result = when (vehicleResult) {
				is Result.Success -> loadVehicleOnboarding()
				is Result.Failure -> vehicleResult
			}
			when (result) {
				is Result.Success -> {
					view?.showVehicleOnboarding(result.value)
					view?.showContent()
				}
				is Result.Failure -> {
					view?.navigateTo(MainDestination.factory)
					closeView()
				}
			}
		}
	}

	override fun onViewAttached(firstAttach: Boolean) {
		// Loading runs only on the first attach; a later reattach does not reload the pages.
		if (firstAttach) {
			showOnboarding()
		}
	}

	fun onStartTrip(skipOnboarding: Boolean) {
		launchInMainScope {
			vehicle?.let {
				// setSkipOnboarding is awaited before navigating, so the choice is stored first;
				// its result is ignored.
				setSkipOnboarding(it, skipOnboarding)
			}
			view?.navigateTo(MainDestination.factory)
			Analytics.track(ButtonEvent("Final onboarding screen", "Onboarding"), tracker)
			closeView()
		}
	}

	interface TripOnboardingView : BaseView {
		fun hideLoading()
		fun showVehicleOnboarding(result: List<OnboardingPage>)
		fun hideScreen()
		fun showContent()
		fun showCurrentScreen()
		val currentScreen: Int
		fun navigateTo(destination: (String) -> CacheEntry)
		fun close()
	}
}
