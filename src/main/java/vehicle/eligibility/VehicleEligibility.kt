/*
 * Decides whether an onboarding vehicle needs a state check from the repository. Motorcycles of a
 * listed model need one when requireFeatures is on, and bicycles when requireConfiguration is on.
 * Every other vehicle succeeds at once without a repository call.
 */
package vehicle.eligibility

import app.booking10.VehicleType
import app.config3.AppConfigs
import result.Result
import result.ResultFactory
import java.util.Locale
import onboarding.OnboardingVehicle
import vehicle.lookup.VehicleRepository

class VehicleEligibility(
    private val repository: VehicleRepository
) {

    /**
     * The type is tested first, so each config flag is read only for a vehicle of the matching
     * type.
     */
    fun checkEligibility(vehicle: OnboardingVehicle): Result<Unit, Unit> =
        when {
            vehicle.vehicleType == VehicleType.MOTORCYCLE
                    && AppConfigs.current().requireFeatures()
                    && isSupportedModel(vehicle.model) -> {
                repository.fetchVehicleState(vehicle)
            }

            vehicle.vehicleType == VehicleType.BICYCLE
                    && AppConfigs.current().requireConfiguration() -> {
                repository.fetchVehicleState(vehicle)
            }

            else -> ResultFactory.success(Unit)
        }

    /**
     * Uppercases with Locale.ROOT, so "s01" matches S01. The match is exact, so "S01 " with a
     * trailing space does not.
     */
    private fun isSupportedModel(model: String): Boolean =
        when (model.uppercase(Locale.ROOT)) {
            MODEL_125 -> true
            MODEL_S01 -> true
            MODEL_S02 -> true

            else -> false
        }

    companion object {
        private const val MODEL_125 = "125"
        private const val MODEL_S01 = "S01"
        private const val MODEL_S02 = "S02"
    }
}
