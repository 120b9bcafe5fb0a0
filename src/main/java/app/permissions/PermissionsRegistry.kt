/*
 * Checks location permissions against an application context that is stored process-wide and must
 * be set before use.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.permission.LocationPermission
import app.permission.PermissionStatus
import result.Result
import result.ResultFactory
import seat.code.galnotec.core.permissions.model.PermissionDeniedException

object PermissionsRegistry {
    /**
     * Until this is assigned, every check fails with PermissionDeniedException instead of throwing
     * on the uninitialized property.
     */
    lateinit var PERMISSIONS_APPLICATION_CONTEXT: Context

    fun checkPermission(permission: LocationPermission): Result<PermissionDeniedException, PermissionStatus> {
        return if (::PERMISSIONS_APPLICATION_CONTEXT.isInitialized) {
            // Success carries GRANTED; any other system answer yields a failure naming the
            // permission.
            if (ContextCompat.checkSelfPermission(PERMISSIONS_APPLICATION_CONTEXT, permission.systemPermission) == PackageManager.PERMISSION_GRANTED) {
                ResultFactory.success(PermissionStatus.GRANTED)
            } else {
                ResultFactory.failure(PermissionDeniedException(permission))
            }
        } else {
            ResultFactory.failure(PermissionDeniedException(permission))
        }
    }
}
