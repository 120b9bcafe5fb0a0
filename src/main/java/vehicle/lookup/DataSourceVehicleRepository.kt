/*
 * Checks vehicle access through the access checker and converts its answer with toResult into the
 * repository's Result type.
 */
package vehicle.lookup

import app.vehicle.access.VehicleAccessChecker
import onboarding.OnboardingVehicle
import result.Result
import result.toResult

class DataSourceVehicleRepository(
    private val dataSource: VehicleAccessChecker,
) : VehicleRepository {

    override fun fetchVehicleState(
        vehicle: OnboardingVehicle
    ): Result<Unit, Unit?> = dataSource.checkAccess(vehicle).toResult()
}
