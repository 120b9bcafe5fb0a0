/*
 * Requests a single permission named by a LocationPermission intent extra and reports GRANTED or
 * DENIED through PermissionResultHolder's callback. If the permission is already held, it reports
 * GRANTED and finishes without a dialog. Otherwise it requests that one system permission and
 * finishes once onRequestPermissionsResult delivers the matching request code.
 */
package seat.code.galnotec.core.permissions.view

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.LocationPermission
import app.permission.PermissionStatus
import app.permissions.PermissionResultHolder

class RequestPermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when {
            isPermissionMissing(getPermissionFromIntent().systemPermission) -> requestPermission()
            else -> {
                PermissionResultHolder.callback?.invoke(PermissionStatus.GRANTED)
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Both the callback and finish happen only for this code; results carrying any other code
        // leave the activity open.
        if (requestCode == BASE_REQUEST_PERMISSION_CODE) {
            when {
                allGranted(grantResults) -> PermissionResultHolder.callback?.invoke(PermissionStatus.GRANTED)
                else -> PermissionResultHolder.callback?.invoke(PermissionStatus.DENIED)
            }
            finish()
        }
    }

    /**
     * Only the first entry is checked because exactly one permission is requested; an empty array,
     * as after an interrupted request, counts as denied.
     */
    private fun allGranted(grantResults: IntArray) = grantResults.isNotEmpty()
        && grantResults.first() == PackageManager.PERMISSION_GRANTED

    private fun requestPermission() =
        ActivityCompat.requestPermissions(
            this,
            arrayOf(getPermissionFromIntent().systemPermission),
            BASE_REQUEST_PERMISSION_CODE
        )

    private fun isPermissionMissing(systemPermission: String) =
        ContextCompat.checkSelfPermission(this, systemPermission) != PackageManager.PERMISSION_GRANTED

    /**
     * Throws IllegalArgumentException when the extra is missing or of another type; it is read
     * again inside requestPermission.
     */
    private fun getPermissionFromIntent() =
        requireNotNull(intent.getSerializableExtra(PERMISSION) as? LocationPermission) {
            "Permission must not be null."
        }

    companion object {
        private const val PERMISSION = "extra:permission"
        private const val BASE_REQUEST_PERMISSION_CODE = 1267
    }
}
