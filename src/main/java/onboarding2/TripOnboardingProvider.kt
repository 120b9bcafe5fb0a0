/*
 * Builds a fixed three-page bicycle onboarding flow from string resources. Each page is tagged as
 * a bicycle page, and the third page is marked as the last.
 */
package onboarding2

import android.content.Context
import app.booking10.VehicleType
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingPage
import app.onboarding.RequestTripOnboardingParams
import arrow.core.Either
import arrow.core.right

/**
 * Provides onboarding screens for the trip module.
 *
 * @param context [Context] used to read the onboarding strings.
 */
internal class TripOnboardingProvider(private val context: Context) {

  /**
   * @param requestParams Request onboarding params
   * @return the bicycle onboarding pages.
   */
  fun getOnboardingScreens(
    requestParams: RequestTripOnboardingParams
  ): Either<OnboardingAction, List<OnboardingPage>> {

    // Image URLs come from the rider bicycle strings and titles and subtitles from the trip
    // strings; only the final page sets isLastPage, which marks where the flow ends.
    val onboardingScreens = listOf(
      OnboardingPage(
        imageUrl = context.getString(R.string.onboarding_rider_bicycle_image_url_one),
        title = context.getString(R.string.trip_onboarding_screen_one_title),
        subtitle = context.getString(R.string.trip_onboarding_screen_one_subtitle),
        vehicleType = VehicleType.BICYCLE
      ),
      OnboardingPage(
        imageUrl = context.getString(R.string.onboarding_rider_bicycle_image_url_two),
        title = context.getString(R.string.trip_onboarding_screen_two_title),
        subtitle = context.getString(R.string.trip_onboarding_screen_two_subtitle),
        vehicleType = VehicleType.BICYCLE
      ),
      OnboardingPage(
        imageUrl = context.getString(R.string.onboarding_rider_bicycle_image_url_three),
        title = context.getString(R.string.trip_onboarding_screen_final_title),
        subtitle = context.getString(R.string.trip_onboarding_screen_final_subtitle),
        vehicleType = VehicleType.BICYCLE,
        isLastPage = true
      )
    )

    // The result is always a right holding the list; the OnboardingAction side is never produced
    // here.
    return onboardingScreens.right()
  }
}
