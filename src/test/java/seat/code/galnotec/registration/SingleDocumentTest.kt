/*
 * Sends one document twice through the single-document screen. The first send starts from the main
 * screen's pending-documents banner, and the second from the replace action on the profile's
 * document row. Both go through send, which opens the route, gives both licence sides the same
 * image, saves and confirms. sentDocuments then reads each document's type and version from the
 * backend, so the first send yields version 1 and the replacement version 2.
 */
package seat.code.galnotec.registration

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DecisionDialog
import app.ui.layouts.PlayerSettingsBinding
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.R
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.profile.model.getDocuments
import seat.code.galnotec.awaitMain
import seat.code.galnotec.main.openMain
import seat.code.galnotec.main.shown
import seat.code.galnotec.main.tap
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import seat.code.galnotec.profile.view.ProfileContentFragment
import java.io.File

/**
 * The document that the main screen's pending-documents banner asks for is sent through
 * 'single-document' (both parts of the driving licence, after confirming); the profile's row of
 * that document then replaces it, and the backend holds its version 2.
 */
@RunWith(AppTestRunner::class)
class SingleDocumentTest {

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
     * A getter, so each use reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens [route]'s screen, gives each part of the driving licence [image] and confirms sending them. */
    private fun send(route: Intent, image: File) {
        val screen = open(route) as FragmentActivity
        // The capture list sits inside the screen's only top-level fragment.
        val list = Documents.captureList(screen.supportFragmentManager.fragments.single())
        // Both tags must be picked before saving; they are the two parts of the driving licence.
        listOf("drivingLicenseFrontSide", "drivingLicenseBackSide").forEach { Documents.pick(list, it, image) }
        tap(list.requireView().findViewById(R.id.save))
        // Saving asks for confirmation in a DecisionDialog; the second button of its
        // PlayerSettingsBinding layout confirms.
        PlayerSettingsBinding.bind(Profiles.dialog(list, DecisionDialog::class.java)).secondButton.performClick()
        // The screen finishing marks the send as done, so sentDocuments runs only after that.
        awaitMain { screen.takeIf { it.isFinishing } }
    }

    private fun sentDocuments() =
        appDi().direct.instance<ProfileApi>().get().getDocuments().map { it.documentType to it.version }

    @Test
    fun bannerDocumentIsSentThenReplacedFromTheProfile() {
        Profiles.signedIn(backend, "single@example.com")
        Profiles.createProfile("Single", "Rider")
        Documents.allowGallery()
        // The gallery is set up before any pick, since Documents.pick expects the chooser to
        // start.
        val image = Documents.image()

        // The banner view lives in the service module, hence its R; tapping it starts the
        // single-document route.
        tap(awaitMain { shown<View>(openMain(), service.R.id.pendingDocumentsWarning) })
        // The intent started by the banner is passed straight to send, which opens it.
        send(awaitMain { shadowOf(app).nextStartedActivity }, image)
        assertEquals(listOf("DRIVING_LICENSE" to 1), sentDocuments())

        // The profile screen's content fragment holds the list of sent documents.
        val content = Profiles.shownChild(Profiles.openProfile(), ProfileContentFragment::class.java).requireView()
        val rows = content.findViewById<RecyclerView>(R.id.profile_documents_list)
        // findViewHolderForAdapterPosition stays null until the row at position 1 is laid out, so
        // the wait covers that; its image action button starts the replacement.
        tap(awaitMain { rows.findViewHolderForAdapterPosition(1) }.itemView.findViewById(R.id.image_action_button))
        val replace = awaitMain { shadowOf(app).nextStartedActivity }
        // The replacement route names the same document type and adds isUpdate=true.
        assertEquals("galnotec://single-document?documentType=DRIVING_LICENSE&isUpdate=true", replace.dataString)
        // Sending again through that route raises the stored version from 1 to 2 instead of adding
        // a second entry.
        send(replace, image)
        assertEquals(listOf("DRIVING_LICENSE" to 2), sentDocuments())
    }
}
