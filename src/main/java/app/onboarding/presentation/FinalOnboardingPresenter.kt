/*
 * Presents the final onboarding screen: when a view attaches, it picks a navigation target from
 * the view's page and then shows that page. Its two click handlers send analytics events tagged
 * with the page's vehicle type.
 */
package app.onboarding.presentation

import tracking.Tracker
import analytics.event.BoxEvent
import analytics.event.BoxTapEvent
import analytics.Analytics
import app.onboarding.OnboardingPage
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class FinalOnboardingPresenter(
	private val tracker: Tracker
) : LifecyclePresenter<FinalOnboardingPresenter.FinalOnboardingView>() {

	/**
	 * Yields an empty map when no view is attached, so the events are still tracked, just without
	 * the vehicle-type parameter.
	 */
	private fun trackingParams(): Map<String, String> {
		return view?.let {
			mapOf("Vehicle type" to it.vehicle.vehicleType.name)
		} ?: emptyMap()
	}

	override fun onViewAttached(firstAttach: Boolean) {
		view?.let {
			when (it.vehicle.isLastPage) {
				true -> it.navigateToTripOnboarding()
				false -> it.navigateToHome()
			}
			it.showVehicle(it.vehicle)
		}
	}

	fun onAvoidOnboardingClicked() {
		Analytics.track(BoxEvent("Final onboarding screen", "Avoid Onboarding", trackingParams()), tracker)
	}

	fun onDontAvoidOnboardingClicked() {
		Analytics.track(BoxTapEvent("Final onboarding screen", "Don't Avoid Onboarding", trackingParams()), tracker)
	}

	interface FinalOnboardingView : BaseView {
		val vehicle: OnboardingPage
		fun navigateToTripOnboarding()
		fun navigateToHome()
		fun showVehicle(vehicle: OnboardingPage)
	}
}
