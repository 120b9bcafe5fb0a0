/*
 * Wraps PermissionsRegistry so callers can check a location permission through an instance rather
 * than the global object.
 */
package app.permissions

import app.permission.LocationPermission
import app.permission.PermissionStatus
import result.Result
import seat.code.galnotec.core.permissions.model.PermissionDeniedException

class PermissionChecker {
    fun checkPermission(permission: LocationPermission): Result<PermissionDeniedException, PermissionStatus> {
        return PermissionsRegistry.checkPermission(permission)
    }
}
