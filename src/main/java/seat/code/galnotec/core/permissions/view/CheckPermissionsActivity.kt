/*
 * Checks a permission without prompting. On creation it reads a LocationPermission from the
 * launching intent and asks ContextCompat whether its system permission is already held. It
 * reports GRANTED or DENIED through the shared PermissionResultHolder callback, then finishes
 * immediately.
 */
package seat.code.galnotec.core.permissions.view

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.permission.LocationPermission
import app.permission.PermissionStatus
import app.permissions.PermissionResultHolder
import result.Result
import result.ResultFactory
import seat.code.galnotec.core.permissions.model.PermissionDeniedException

/**
 * Check if the application is granted a specific permission passed by the extra value.
 */
class CheckPermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (checkPermission()) {
            is Result.Success -> PermissionResultHolder.callback?.invoke(PermissionStatus.GRANTED)
            is Result.Failure -> PermissionResultHolder.callback?.invoke(PermissionStatus.DENIED)
        }
        // Finishes on both outcomes; with no registered callback the result is simply dropped.
        finish()
    }

    private fun checkPermission(): Result<PermissionDeniedException, Unit> =
        when (ContextCompat.checkSelfPermission(this, getPermissionFromIntent().systemPermission)) {
            PackageManager.PERMISSION_GRANTED -> ResultFactory.success(Unit)
            else -> ResultFactory.failure(PermissionDeniedException(permission = getPermissionFromIntent()))
        }

    /**
     * Throws IllegalArgumentException when the extra is absent or not a LocationPermission; on the
     * denied path it is read twice.
     */
    private fun getPermissionFromIntent() =
        requireNotNull(intent.getSerializableExtra(PERMISSION) as? LocationPermission) {
            "Permission must not be null."
        }

    companion object {
        /**
         * Intent extra key; the launcher must store the permission under it.
         */
        private const val PERMISSION = "extra:permission"
    }
}
