package seat.code.galnotec.core.permissions.model

/**
 * Thrown when a location permission is not granted.
 */
class PermissionLocationDeniedException : RuntimeException()
