/*
 * Drives the map's locate button from a state without location permission. The tap must request
 * fine location and Bluetooth together. The test grants location and denies Bluetooth, then checks
 * that the map turns on its my-location layer, that a Bluetooth dialog appears, and that later
 * fixes move the camera. One backend serves the whole class: it starts before all its tests and
 * stops after them.
 */
package seat.code.galnotec.map

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.TextView
import app.dialog.ActionDialogFragment
import backend.BackendServer
import com.google.android.gms.maps.model.LatLng
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.tap
import seat.code.galnotec.profile.Profiles

/** The user's own location on the map, asked for with the Bluetooth permissions. */
@RunWith(AppTestRunner::class)
class MapLocationTest {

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
     * Without the location permission the locate button asks for it and for Bluetooth; granted the
     * one and refused the other, the map follows the user's fixes and tells that Bluetooth is needed.
     */
    @Test
    fun locateAsksForThePermissionsThenFollowsTheUser() {
        val host = showMainMap()
        val map = host.googleMap()
        tap(host.requireView().findViewById<View>(R.id.main_map_locate_button))
        val screen = host.requireActivity()
        // lastRequestedPermission stays null until the tap's request reaches the activity, so the
        // wait ends with the request the locate button made. Its requestCode is passed back with
        // the answers below.
        val request = awaitMain { shadowOf(screen).lastRequestedPermission }
        val asked = request.requestedPermissions
        assertTrue(ACCESS_FINE_LOCATION in asked && BLUETOOTH_CONNECT in asked)

        // Location is granted at the application and a fix is simulated before the answers are
        // delivered, so the map finds both a permission and a position when the result arrives.
        placeDevice(DEVICE)
        // Example: BLUETOOTH_CONNECT maps to PERMISSION_DENIED and ACCESS_FINE_LOCATION to
        // PERMISSION_GRANTED. The answers keep the order of asked, because
        // onRequestPermissionsResult pairs them by index.
        val answers = asked.map { if (it.startsWith("android.permission.BLUETOOTH")) PERMISSION_DENIED else PERMISSION_GRANTED }
        screen.onRequestPermissionsResult(request.requestCode, asked, answers.toIntArray())

        awaitMain { map.takeIf { it.isMyLocationEnabled } }
        val dialog = Profiles.dialog(host, ActionDialogFragment::class.java)
        assertEquals("Allow the app to use Bluetooth to open and start vehicles", dialog.findViewById<TextView>(R.id.titleText).text.toString())

        // A new fix elsewhere moves the map's centre there (once the tracking has started).
        val elsewhere = LatLng(41.3900, 2.1750)
        // The fix is simulated again on every pass, since a fix sent before tracking starts would
        // not move the camera.
        awaitMain { placeDevice(elsewhere); map.cameraPosition.target.takeIf { it == elsewhere } }
    }
}
