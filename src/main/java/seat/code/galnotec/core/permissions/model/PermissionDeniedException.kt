package seat.code.galnotec.core.permissions.model

import app.permission.LocationPermission

/**
 * Thrown when a permission is not granted.
 *
 * @property permission that was not granted.
 */
class PermissionDeniedException(private val permission: LocationPermission) : RuntimeException()
