package app.permissions

import app.permission.LocationPermission
import app.permission.PermissionStatus
import e1.a_2
import seat.code.galnotec.core.permissions.model.PermissionDeniedException

class PermissionChecker {
    /**
     * Delegates to PermissionsRegistry, so the result depends on its application context being set
     * first.
     */
    fun checkPermission(permission: LocationPermission): a_2<PermissionDeniedException, PermissionStatus> {
        return PermissionsRegistry.checkPermission(permission)
    }
}
