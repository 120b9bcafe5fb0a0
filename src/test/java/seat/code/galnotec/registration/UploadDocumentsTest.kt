/*
 * Covers the documents step that saving the personal data opens. documentsScreen builds every
 * test's start: a saved profile, the gallery set up, and the documents route opened. The main test
 * walks the steps in order: each step is an upload list, and after saving it the test waits for a
 * different list before going on, then skips the optional steps. The other tests cover a cancelled
 * pick, a denied storage permission and closing the screen.
 */
package seat.code.galnotec.registration

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.ActionDialogFragment
import app.session.usecase.CheckSessionStatusUseCase
import app.ui.layouts.PlayerControlsBinding
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import seat.code.galnotec.main.shown
import seat.code.galnotec.main.tap
import seat.code.galnotec.open
import seat.code.galnotec.profile.Profiles
import result.Result

/**
 * The documents step that saving the personal data opens. The required documents of the remote
 * configuration are sent one after another (an image for each part), the optional ones skipped, and
 * the registration summary comes next; a cancelled pick sends nothing; closing signs out.
 */
@RunWith(AppTestRunner::class)
class UploadDocumentsTest {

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
     * Each test calls this with its own email, since all of them share one backend.
     */
    private fun documentsScreen(email: String): FragmentActivity {
        val next = Registration.savedProfile(backend, email)
        // The route is checked before it is opened, so a wrong next step fails here.
        assertEquals("galnotec://documents", next.dataString)
        // Permissions and the gallery app are set before the screen opens and starts checking
        // them.
        Documents.allowGallery()
        return open(next) as FragmentActivity
    }

    @Test
    fun requiredDocumentsAreSentAndRegistrationCompletes() {
        // The only top-level fragment hosts each upload list in turn.
        val composer = documentsScreen("docs@example.com").supportFragmentManager.fragments.single()
        val image = Documents.image()
        var list = Documents.captureList(composer)
        // Each inner list holds the parts of one required step: first the ID card, then both
        // licence sides.
        for (parts in listOf(listOf("idCard"), listOf("drivingLicenseFrontSide", "drivingLicenseBackSide"))) {
            // Every part of the current step gets the same image before the step is saved.
            parts.forEach { Documents.pick(list, it, image) }
            tap(list.requireView().findViewById(R.id.save))
            // Saving shows the next step's list; passing the saved list as previous makes the wait
            // skip it.
            list = Documents.captureList(composer, previous = list)
        }
        // The selfie and the signed letter are optional: skipped.
        tap(awaitMain { shown<View>(list, R.id.skip) })
        // After the first skip the next list is a different fragment, so it is looked up again
        // before the second skip.
        list = Documents.captureList(composer, previous = list)
        tap(awaitMain { shown<View>(list, R.id.skip) })

        // With the last step skipped the app starts the registration-completed route.
        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("galnotec://registration-completed", next.dataString)
        val sent = appDi().direct.instance<ProfileApi>().get().getDocuments()
        // Only the required documents were sent, in step order and each with version 1; the
        // skipped ones are absent.
        assertEquals(listOf("ID_CARD" to 1, "DRIVING_LICENSE" to 1), sent.map { it.documentType to it.version })
    }

    @Test
    fun cancelledPickSendsNothing() {
        val composer = documentsScreen("cancel@example.com").supportFragmentManager.fragments.single()
        val list = Documents.captureList(composer)

        // A null image makes pick answer the chooser with RESULT_CANCELED.
        Documents.pick(list, "idCard", null)
        // Saving with no image must not send anything.
        tap(list.requireView().findViewById(R.id.save))

        val status = list.requireView().findViewWithTag<View>("idCard").findViewById<TextView>(R.id.status_text)
        // The part's status turns to the invalid-document text; waiting on that shows the save
        // finished without an upload.
        awaitMain { status.text.toString().takeIf { it == list.getString(R.string.invalid_document_text) } }
        // The backend holds no documents and no next screen was started.
        assertEquals(emptyList<Any>(), appDi().direct.instance<ProfileApi>().get().getDocuments())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun withoutTheLegacyStoragePermissionTheGalleryIsOffered() {
        val composer = documentsScreen("gallery@example.com").supportFragmentManager.fragments.single()
        // Android 13 and later never grant the legacy storage permission.
        val app = RuntimeEnvironment.getApplication()
        // The shadow denies the permission even though allowGallery granted it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The list is looked up after the denial, so it is set up under the denied state.
        val list = Documents.captureList(composer)

        // Tapping the part asks for permissions instead of opening a chooser straight away.
        tap(list.requireView().findViewWithTag<View>("idCard"))
        // The shadow activity only records the request; the test must answer it itself.
        val asked = awaitMain { shadowOf(list.requireActivity()).lastRequestedPermission }
        // Each permission that was asked for gets an answer: the camera is granted and every other
        // permission is denied, as on a device that no longer grants the storage permission.
        val answers = asked.requestedPermissions.map {
            if (it == Manifest.permission.CAMERA) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // The answers are delivered to the activity, which passes them on to the fragment that
        // asked.
        list.requireActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers.toIntArray())

        val chooser = awaitMain { shadowOf(app).nextStartedActivity }
        // The started activity is a chooser whose EXTRA_INTENT is the ACTION_PICK intent, so the
        // gallery is still offered.
        assertEquals(Intent.ACTION_PICK, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
    }

    @Test
    fun closingAsksThenSignsOutAndGoesToMain() {
        val screen = documentsScreen("leave@example.com")
        val composer = screen.supportFragmentManager.fragments.single()
        // The test waits for the list so that the back press comes while the documents screen is
        // set up.
        Documents.captureList(composer)

        // Back does not leave directly: it shows an ActionDialogFragment that asks first.
        screen.onBackPressed()
        // The action button, reached through the PlayerControlsBinding layout, confirms leaving.
        PlayerControlsBinding.bind(Profiles.dialog(composer, ActionDialogFragment::class.java)).actionButton.performClick()

        val next = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("galnotec://main", next.dataString)
        assertTrue(appDi().direct.instance<CheckSessionStatusUseCase>().checkSession() is Result.Failure)
        // Besides the sign-out and the main route, the documents screen itself finishes.
        assertTrue(screen.isFinishing)
    }
}
