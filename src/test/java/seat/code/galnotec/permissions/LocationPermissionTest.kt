/*
 * Drives the location permission screen three times with simulated system answers, then once with
 * both permissions already granted. A listener registered on PermissionRequestHolder collects each
 * LocationGrant the screen reports, so the order of the list follows the order of the answers.
 * Fine and coarse granted gives FINE_GRANTED. Fine denied with coarse granted gives
 * COARSE_GRANTED. Both denied gives DENIED.
 */
package seat.code.galnotec.permissions

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import app.permission.LocationGrant
import app.permissions.PermissionRequestHolder
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.core.permissions.view.RequestLocationPermissionsActivity
import seat.code.galnotec.open

/** The location permission screen asks the system and reports granted, coarse only and refused. */
@RunWith(AppTestRunner::class)
class LocationPermissionTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /**
     * The application, used both to build the screen's intent and to grant permissions through its
     * shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theLocationScreenReportsGrantedCoarseAndRefused() {
        val grants = mutableListOf<LocationGrant>()
        // Registered once before all four screens open, so grants accumulates across them.
        PermissionRequestHolder.register { grants += it }
        // The user's answer to the system's prompt (fine, coarse), as the system hands it back.
        fun answer(fine: Int, coarse: Int) {
            val screen = open(Intent(app, RequestLocationPermissionsActivity::class.java))
            val asked = checkNotNull(shadowOf(screen).lastRequestedPermission)
            // The screen must ask for fine and coarse together, in that order, because the answer
            // array is matched to them by position.
            assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
            // Hands the answers back with the screen's own request code, so the screen treats them
            // as the reply to its request.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(fine, coarse))
        }
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED)
        answer(PERMISSION_DENIED, PERMISSION_GRANTED)
        answer(PERMISSION_DENIED, PERMISSION_DENIED)
        assertEquals(listOf(LocationGrant.FINE_GRANTED, LocationGrant.COARSE_GRANTED, LocationGrant.DENIED), grants)

        // Already granted: no prompt, and the screen reports a fine grant to the code that asked.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val screen = open(Intent(app, RequestLocationPermissionsActivity::class.java))
        // No request is recorded on this screen, because permissions granted through the shadow
        // app count as already held.
        assertNull(shadowOf(screen).lastRequestedPermission)
        assertEquals(LocationGrant.FINE_GRANTED, grants.last())
        // Four entries: the three answers plus one report from the already-granted screen, so that
        // screen reported exactly once.
        assertEquals(4, grants.size)
    }
}
