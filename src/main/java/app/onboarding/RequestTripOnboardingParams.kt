/*
 * Parameter holder pairing a typed vehicle category with a model string.
 */
package app.onboarding

import app.booking10.VehicleType

data class RequestTripOnboardingParams(val vehicleType: VehicleType,
                                       val vehicleModel: String)
