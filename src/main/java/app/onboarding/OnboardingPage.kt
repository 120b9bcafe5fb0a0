/*
 * Serializable content of one onboarding screen, tied to a vehicle type; isLastPage defaults to
 * false.
 */
package app.onboarding

import app.booking10.VehicleType
import java.io.Serializable

data class OnboardingPage(val imageUrl: String,
                          val title: String,
                          val subtitle: String,
                          val vehicleType: VehicleType,
                          val isLastPage: Boolean = false) : Serializable
