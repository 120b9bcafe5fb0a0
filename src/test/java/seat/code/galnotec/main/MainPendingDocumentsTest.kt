/*
 * Checks the pending-documents banner on the main screen. A session is saved through the app's
 * session repository, and a profile with only a name is posted through the app's profile API. The
 * main screen then shows the banner with the warning text, and tapping it starts the
 * single-document upload for the missing driving licence.
 */
package seat.code.galnotec.main

import android.view.View
import app.account.Session
import app.di7.getAppDi
import app.repository2.SessionRepository2
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import result.Result
import seat.code.galnotec.Backend
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.awaitMain
import service.R

/**
 * A signed-in user whose profile lacks a document the backend requires sees the pending-documents banner;
 * its tap opens the single-document upload for that document.
 */
@RunWith(AppTestRunner::class)
class MainPendingDocumentsTest {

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
    fun missingDocumentShowsBannerThatOpensSingleDocument() {
        val app = RuntimeEnvironment.getApplication()
        // Signed in through the app's own session store; the profile is created through the app's profile API.
        val saved = getAppDi().direct.instance<SessionRepository2>()
            .saveSession(Session(userId = "u1", email = "u1@example.com", accessToken = "token-u1", refreshToken = "refresh-u1"))
        // Anything other than Success would leave the app without a session, and the banner would
        // not be reached.
        assertTrue(saved is Result.Success)
        // The profile gets only a name and surname, no documents, so a required document is
        // missing.
        getAppDi().direct.instance<ProfileApi>().post(CreateProfileApiModel(name = "Ada", surname = "Lovelace"))

        val composer = openMain()
        val banner = awaitMain { shown<View>(composer, R.id.pendingDocumentsWarning) }
        // The warning text need only contain the string resource, so surrounding text does not
        // break the check.
        assertTrue(composer.getString(R.string.pending_documents_warning) in
            banner.findViewById<android.widget.TextView>(R.id.warningText).text.toString())

        tap(banner)

        val next = awaitMain { shadowOf(app).nextStartedActivity }
        // The link names the missing document type and passes isUpdate=false.
        assertEquals("galnotec://single-document?documentType=DRIVING_LICENSE&isUpdate=false", next.dataString)
    }
}
