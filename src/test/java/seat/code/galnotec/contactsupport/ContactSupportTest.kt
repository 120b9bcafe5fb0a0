/*
 * Checks the contact methods for a signed-in user with a profile. Both Call and Chat are listed.
 * Call starts the dialler link. Chat opens the app's web view route, carrying the support form
 * address with the user's e-mail and profile id. The expected id is read from the app's own
 * profile API, so it matches what the screen fills in.
 */
package seat.code.galnotec.contactsupport

import appdi.appDi
import backend.BackendServer
import java.net.URLDecoder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.contactsupport.ContactSupport.labels
import seat.code.galnotec.contactsupport.ContactSupport.tapRow
import seat.code.galnotec.profile.Profiles

/**
 * With no support url configured, the drawer's contact support row opens the contact methods:
 * Call (the build's support phone) opens the dialler, and Chat opens the support form, filled with
 * the signed-in user's e-mail and profile id, in the web view.
 */
@RunWith(AppTestRunner::class)
class ContactSupportTest {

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
    fun contactMethodsOpenTheDiallerAndTheSupportForm() {
        Profiles.signedIn(backend, "grace@example.com")
        Profiles.createProfile("Grace", "Hopper")
        // Read after createProfile, so the id is the one the created profile got.
        val profileId = appDi().direct.instance<ProfileApi>().get().id

        val list = ContactSupport.rows(ContactSupport.openFromDrawer(), 2)

        assertEquals(listOf("Call", "Chat"), list.labels())
        assertEquals("tel:+34900100200", list.tapRow(0).dataString)
        // The address travels URL-encoded in the encodedUrl query value. Decoding it as UTF-8
        // gives back the form address with email and profile as query values.
        val chat = list.tapRow(1).data!!
        assertEquals("webview", chat.host)
        assertEquals(
            "https://example.com/support/chat?email=grace@example.com&profile=$profileId",
            URLDecoder.decode(chat.getQueryParameter("encodedUrl"), "UTF-8")
        )
    }
}
