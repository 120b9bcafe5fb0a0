/*
 * Parameters for skipping onboarding; the vehicle type here is a plain string.
 */
package app.onboarding

data class SkipOnboardingParams(val vehicleType: String,
                                val vehicleModel: String,
                                val value: Boolean)
