package booking.checkout

import app.config3.requireFeatures
import app.permission.LocationPermission
import app.permissions.PermissionChecker
import result.Result
import result.flatMap
import app.usecase2.ReadCacheUseCase
import app.voucher.Choice

class LocationRequirementCheck(
    private val permissionChecker: PermissionChecker,
    private val isLocationAvailableUseCase: ReadCacheUseCase
) {
    fun isLocationRequirementMet(): Result<Choice, Unit> {
        // When location is not required, both the permission and the availability checks are
        // skipped entirely.
        return if (!requireFeatures().isMandatoryLocation) {
            Result.Success(Unit)
        } else {
            // Availability is read only after the fine location permission is granted; each step
            // fails with its own Choice.
            checkLocationPermission()
                .flatMap { checkLocationAvailability() }
        }
    }

    private fun checkLocationPermission(): Result<Choice, Unit> {
        return when (permissionChecker.checkPermission(LocationPermission.LOCATION_FINE)) {
            is Result.Failure ->
                Result.Failure(Choice.ChoiceEighteenth)

            is Result.Success ->
                Result.Success(Unit)
        }
    }

    private fun checkLocationAvailability(): Result<Choice, Unit> {
        return when (val status = isLocationAvailableUseCase.read()) {
            is Result.Failure ->
                Result.Failure(Choice.ChoiceNineteenth)

            is Result.Success ->
                Result.Success(status.value)
        }
    }
}
