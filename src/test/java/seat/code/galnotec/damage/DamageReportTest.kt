/*
 * Checks the vehicle damage report route in three cases. In the first, a description and a gallery
 * photo are sent and the backend stores one report with one image and the booking id. In the
 * second, during an active trip, the map's damage button starts the report link for the trip's
 * vehicle and booking. In the third, a report for a vehicle the backend refuses shows the error
 * dialog and stores nothing. Screens open by deep link, and the started activities that
 * Robolectric records stand in for the gallery and the next screen.
 */
package seat.code.galnotec.damage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.booking10.BookingEvent
import app.booking10.VehicleType
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.awaitMain
import seat.code.galnotec.booking.Bookings
import seat.code.galnotec.main.openMain
import seat.code.galnotec.main.shown
import seat.code.galnotec.main.tap
import seat.code.galnotec.map.mainMap
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.registration.Documents
import seat.code.galnotec.starttrip.StartTrips

/**
 * The damage-report route, a description and a photo from the gallery, sent as a report with its
 * image; the map's button opens it during a trip; a report that the backend refuses (no such vehicle) shows the error dialog.
 */
@RunWith(AppTestRunner::class)
class DamageReportTest {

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

    @Test
    fun reportWithPhotoIsCreated() {
        Profiles.signedIn(backend, "ada@example.com")
        Documents.allowGallery()
        // The vehicle and booking come from the deep link's query. The booking id is later found
        // in the report's attributes.
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://vehicle-damage-report?vehicleId=moto-1&bookingId=b-7"))) as FragmentActivity
        // Before any photo the images layout holds one child, the tile tapped to pick an image. A
        // picked photo adds a second child.
        val images = awaitMain { screen.findViewById<ViewGroup>(R.id.report_images_layout)?.takeIf { it.childCount == 1 } }

        screen.findViewById<EditText>(R.id.damage_description).setText("Scratched top case")
        tap(images.getChildAt(0))
        // The tap starts the gallery chooser, which Robolectric only records. The result is handed
        // back with receiveResult, pointing at Documents.image(), as the gallery would return it.
        // allowGallery is called first.
        val chooser = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        shadowOf(screen as Activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(Documents.image())))
        awaitMain { images.takeIf { it.childCount == 2 } }
        tap(screen.findViewById(R.id.send_report_button))

        // The success dialog has a title and an empty message.
        assertEquals("Report created" to "", Bookings.dialogTexts(screen))
        // Looked up in the backend by vehicle id. The wait holds until exactly one report exists
        // and it carries one image.
        val report = awaitMain { backend.damages.reports("moto-1").singleOrNull()?.takeIf { it.images == 1 } }
        assertEquals("Scratched top case", report.attributes["description"])
        assertEquals("b-7", report.attributes["bookingId"])
    }

    /** During a trip, the map's damage-report button opens the report of the trip's vehicle and booking. */
    @Test
    fun mapButtonOpensTheTripsReport() {
        Profiles.signedIn(backend, "cy@example.com")
        // readyBooking gives the booking id that the trip uses. Opening the start-trip route and
        // waiting for TripActivated puts the main state into an active trip before the map is
        // opened.
        val booking = StartTrips.readyBooking(backend, "cy@example.com", "moto-1", VehicleType.MOTORCYCLE)
        StartTrips.openStartTrip("motorcycle-start-trip")
        awaitMain { StartTrips.mainState().stateFlow.value as? BookingEvent.TripActivated }
        tap(awaitMain { shown<View>(openMain().mainMap(), R.id.main_map_damage_report_button) })
        // Each call takes one started intent off the record. Intents for other hosts are skipped
        // until one targets vehicle-damage-report.
        val report = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data?.takeIf { it.host == "vehicle-damage-report" } }
        assertEquals("moto-1" to booking, report.getQueryParameter("vehicleId") to report.getQueryParameter("bookingId"))
    }

    @Test
    fun refusedReportShowsTheError() {
        Profiles.signedIn(backend, "bea@example.com")
        // "nope" is a vehicle id the backend refuses, so sending fails. No bookingId is given.
        val screen = open(Intent(Intent.ACTION_VIEW, Uri.parse("galnotec://vehicle-damage-report?vehicleId=nope"))) as FragmentActivity
        awaitMain { screen.findViewById<ViewGroup>(R.id.report_images_layout)?.takeIf { it.childCount == 1 } }
        screen.findViewById<EditText>(R.id.damage_description).setText("Flat tyre")
        tap(screen.findViewById(R.id.send_report_button))

        assertEquals("Something went wrong" to "", Bookings.dialogTexts(screen))
        // Nothing was stored for the refused vehicle.
        assertEquals(emptyList<Any>(), backend.damages.reports("nope"))
    }
}
