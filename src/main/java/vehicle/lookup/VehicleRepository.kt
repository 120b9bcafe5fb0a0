/*
 * Declares fetching an onboarding vehicle's state as a Result that carries no data.
 */
package vehicle.lookup

import onboarding.OnboardingVehicle
import result.Result

interface VehicleRepository {
    fun fetchVehicleState(vehicle: OnboardingVehicle): Result<Unit, Unit?>
}
