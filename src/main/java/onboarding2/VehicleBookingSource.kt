package onboarding2

import app.onboarding.OnboardingStep
import app.onboarding.Vehicle
import arrow.core.Either

/**
 * Provides data source of vehicle information and current booking.
 */
internal interface VehicleBookingSource {

  /**
   * Fetch vehicle information.
   *
   * @param vehicleOptionsId id of the vehicle options.
   * @return vehicle with option or error.
   */
  fun getVehicleWithOptions(
    vehicleOptionsId: String
  ): Either<OnboardingStep, Vehicle>

  /**
   * Fetch vehicle information based on the current booking.
   *
   * @return vehicle or error.
   */
  fun getCurrentSelmeNia(): Either<OnboardingStep, Vehicle>
}
