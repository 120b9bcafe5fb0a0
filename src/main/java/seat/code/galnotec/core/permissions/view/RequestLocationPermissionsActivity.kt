/*
 * Asks for fine and coarse location together and reports the strongest grant through
 * PermissionRequestHolder's callback. When both are already held onCreate answers at once.
 * Otherwise the system dialog decides, and onRequestPermissionsResult maps the returned arrays to
 * FINE_GRANTED, COARSE_GRANTED or DENIED before finishing.
 */
package seat.code.galnotec.core.permissions.view

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.LocationGrant
import app.permissions.PermissionRequestHolder

/**
 * Request all the needed location permissions at once.
 */
class RequestLocationPermissionsActivity : AppCompatActivity() {

    /**
     * If both fine and coarse are already granted, the location request callback fires with a fine grant and nothing
     * is requested; otherwise the system dialog is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when {
                // Holding only one of the two still leads to the dialog for both.
                !isPermissionMissing(ACCESS_FINE_LOCATION)
             && !isPermissionMissing(ACCESS_COARSE_LOCATION) -> {
                PermissionRequestHolder.callback?.invoke(LocationGrant.FINE_GRANTED)
                finish()
            }
            else -> requestLocationPermissions()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == LOCATION_PERMISSIONS_REQUEST_CODE) {
            // Positions are looked up by name rather than assumed from request order.
            val fineIndex = permissions.indexOfPermission(ACCESS_FINE_LOCATION)
            val coarseIndex = permissions.indexOfPermission(ACCESS_COARSE_LOCATION)
            // Fine is checked first, so it wins; for example, permissions [FINE, COARSE] with
            // grants [DENIED, GRANTED] yield COARSE_GRANTED.
            when {
                fineIndex != null && grantResults[fineIndex] == PackageManager.PERMISSION_GRANTED ->
                    PermissionRequestHolder.callback?.invoke(LocationGrant.FINE_GRANTED)
                // Empty arrays from an interrupted request give null indices and fall through to
                // DENIED.
                coarseIndex != null && grantResults[coarseIndex] == PackageManager.PERMISSION_GRANTED ->
                    PermissionRequestHolder.callback?.invoke(LocationGrant.COARSE_GRANTED)
                else -> PermissionRequestHolder.callback?.invoke(LocationGrant.DENIED)
            }
        }
        // Runs for any request code, though only the matching code invokes the callback.
        finish()
    }

    private fun requestLocationPermissions() =
        ActivityCompat.requestPermissions(this, locationPermissions, LOCATION_PERMISSIONS_REQUEST_CODE)

    private fun isPermissionMissing(systemPermission: String) =
        ContextCompat.checkSelfPermission(this, systemPermission) != PackageManager.PERMISSION_GRANTED

    /**
     * Initialized at construction, before onCreate, so it is ready when the request is made.
     */
    private val locationPermissions = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /**
     * Returns the last matching position, or null when the permission is absent.
     */
    private fun Array<out String>.indexOfPermission(permission: String) =
        withIndex().findLast { (_, currentPermission) ->
            currentPermission == permission
        }?.index

    companion object {
        /**
         * Differs from RequestPermissionsActivity's code 1267.
         */
        private const val LOCATION_PERMISSIONS_REQUEST_CODE = 1268
    }
}
