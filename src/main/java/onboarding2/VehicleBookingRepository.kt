/*
 * Fetches vehicle data from the mobility options API and the booking API and maps it to a Vehicle,
 * returning an onboarding step on the left when the call or the mapping fails.
 */
package onboarding2

import app.onboarding.OnboardingStep
import app.onboarding.Vehicle
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import seat.code.galnotec.api.booking.BookingApi
import seat.code.galnotec.api.mobilityoptions.MobilityOptionsApi

/**
 * Implementation of [VehicleBookingSource] based on [MobilityOptionsApi] and [BookingApi] API.
 *
 * @param mobilityOptionsApi See [MobilityOptionsApi].
 * @param bookingApi See [BookingApi].
 */
internal class VehicleBookingRepository(
  private val mobilityOptionsApi: MobilityOptionsApi,
  private val bookingApi: BookingApi
) : VehicleBookingSource {

  /**
   * Any non-fatal failure, from the API call or from the mapper, yields OnboardingIntro;
   * nonFatalOrThrow rethrows fatal throwables.
   */
  override fun getVehicleWithOptions(vehicleOptionsId: String)
      : Either<OnboardingStep, Vehicle> =
    try {
      val response = mobilityOptionsApi.getByIdWithVehicle(vehicleOptionsId)
      VehicleMapper.toVehicle(response).right()
    } catch (throwable: Throwable) {
      throwable.nonFatalOrThrow()
      OnboardingStep.OnboardingIntro.left()
    }

  override fun getCurrentSelmeNia()
      : Either<OnboardingStep, Vehicle> =
    try {
      val response = bookingApi.getCurrentBookingWithVehicle()
      VehicleMapper.toCurrentSelmeNia(response).right()
    } catch (throwable: Throwable) {
      // An IllegalArgumentException from the call or the mapper yields OnboardingDone; any other
      // non-fatal failure yields OnboardingIntro.
      when (throwable.nonFatalOrThrow()) {
        is IllegalArgumentException -> OnboardingStep.OnboardingDone.left()
        else -> OnboardingStep.OnboardingIntro.left()
      }
    }
}
