/*
 * Checks access for an onboarding vehicle; the Unit-only Either carries just which side was taken.
 */
package app.vehicle.access

import arrow.core.Either
import onboarding.OnboardingVehicle

interface VehicleAccessChecker {
    fun checkAccess(vehicle: OnboardingVehicle): Either<Unit, Unit>
}
