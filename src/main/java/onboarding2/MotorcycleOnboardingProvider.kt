/*
 * Builds the motorcycle onboarding page lists and picks a page set by vehicle model.
 * getOnboardingScreens upper-cases the requested model and maps it to one of two private builders.
 * Each builder reads image URLs, titles and subtitles from string resources through the context.
 * Every page is tagged as a motorcycle page, and only the final page of each list sets isLastPage.
 * Models outside the known set return an OnboardingFinish left instead of a list.
 */
package onboarding2

import android.content.Context
import app.booking10.VehicleType
import app.onboarding.OnboardingAction
import app.onboarding.OnboardingPage
import app.onboarding.RequestTripOnboardingParams
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import java.util.Locale

/**
 * Provides onboarding screens for the motorcycle models.
 *
 * @param context [Context] used to read the onboarding strings.
 */
internal class MotorcycleOnboardingProvider(private val context: Context) {

  /**
   * Builds five pages for the S01 set; the driving-mode and parking-area images are shared with
   * the S02 set, while titles and subtitles use S01 strings.
   */
  private fun getS01Screens(): List<OnboardingPage> {
    // The list and its strings are rebuilt on every call; nothing is cached between calls.
    return listOf(
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_s01_step_0),
        title = context.getString(R.string.motorcycle_s01_onboarding_begin_your_journey_title),
        subtitle = context.getString(R.string.motorcycle_s01_onboarding_begin_your_journey_subtitle),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_s01_step_1),
        title = context.getString(R.string.motorcycle_s01_onboarding_turn_on_scooter_title),
        subtitle = context.getString(R.string.motorcycle_s01_onboarding_turn_on_scooter_subtitle),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_moto_driving_mode),
        title = context.getString(R.string.motorcycle_s01_onboarding_driving_mode_title),
        subtitle = context.getString(R.string.motorcycle_s01_onboarding_driving_mode_subtitle),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_s01_step_3),
        title = context.getString(R.string.motorcycle_s01_onboarding_reverse_gear_title),
        subtitle = context.getString(R.string.motorcycle_s01_onboarding_reverse_gear_subtitle),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_moto_parking_area),
        title = context.getString(R.string.motorcycle_s01_onboarding_parking_area_title),
        subtitle = context.getString(R.string.motorcycle_s01_onboarding_parking_area_subtitle),
        vehicleType = VehicleType.MOTORCYCLE,
        isLastPage = true
      )
    )
  }

  /**
   * Builds four pages for the S02 set, leaving out the reverse-gear page that the S01 set has; the
   * parking-area page closes the flow.
   */
  private fun getS02Screens(): List<OnboardingPage> {
    return listOf(
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_s02_step_0),
        title = context.getString(R.string.motorcycle_s02_onboarding_begin_your_journey_title),
        subtitle = context.getString(R.string.motorcycle_s02_onboarding_begin_your_journey_subtitle),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_s02_step_1),
        title = context.getString(R.string.motorcycle_s02_onboarding_turn_on_scooter_title),
        subtitle = context.getString(R.string.motorcycle_s02_onboarding_turn_on_scooter_subtitle),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_moto_driving_mode),
        title = context.getString(R.string.motorcycle_s02_onboarding_driving_mode_title),
        subtitle = context.getString(R.string.motorcycle_s02_onboarding_driving_mode_subtitle),
        vehicleType = VehicleType.MOTORCYCLE
      ),
      OnboardingPage(
        imageUrl = context.resources.getString(R.string.onboarding_moto_parking_area),
        title = context.getString(R.string.motorcycle_s02_onboarding_parking_area_title),
        subtitle = context.getString(R.string.motorcycle_s02_onboarding_parking_area_subtitle),
        vehicleType = VehicleType.MOTORCYCLE,
        isLastPage = true
      )
    )
  }


  /**
   * @param requestParams Request onboarding params
   * @return the onboarding pages of the requested model, or
   * [OnboardingAction.OnboardingFinish] for an unknown model.
   */
  fun getOnboardingScreens(
    requestParams: RequestTripOnboardingParams
  ): Either<OnboardingAction, List<OnboardingPage>> {

    // Upper-casing with Locale.ROOT makes the match case-insensitive without locale-specific case
    // rules; for example "s02" becomes "S02" and gets the four-page set, while "125" gets the same
    // five-page set as "S01".
    val onboardingScreens = when (requestParams.vehicleModel.uppercase(Locale.ROOT)) {
      "S02" -> getS02Screens()
      "S01", "125" -> getS01Screens()
      else -> return OnboardingAction.OnboardingFinish.left()
    }

    // Only known models reach this line, because the else branch returns early from the function.
    return onboardingScreens.right()
  }
}
