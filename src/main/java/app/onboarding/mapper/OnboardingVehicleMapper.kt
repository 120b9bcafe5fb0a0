/*
 * Converts a booking Vehicle into an OnboardingVehicle with the same type and model.
 */
package app.onboarding.mapper

import app.booking10.Vehicle
import onboarding.OnboardingVehicle

fun toOnboardingVehicle(vehicle: Vehicle): OnboardingVehicle = OnboardingVehicle(vehicle.vehicleType, vehicle.model)
