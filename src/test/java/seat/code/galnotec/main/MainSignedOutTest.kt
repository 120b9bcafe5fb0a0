/*
 * Checks that the main screen opens with no one signed in. It loads the backend's services and
 * names the default one, does not finish its activity, and leaves the pending-documents banner
 * gone.
 */
package seat.code.galnotec.main

import android.view.View
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.awaitMain
import service.R

@RunWith(AppTestRunner::class)
class MainSignedOutTest {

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
    fun mainOpensForSignedOutUserWithoutDocumentsBanner() {
        val composer = openMain()

        // The composer loaded the backend's services: the default one is named on the selector.
        awaitMain { composer.view?.findViewById<android.widget.TextView>(R.id.serviceSelector)?.text?.toString()?.ifEmpty { null } }
            .let { assertEquals("Car sharing", it) }
        // A finishing activity would mean main turned the signed-out user away.
        assertFalse(composer.requireActivity().isFinishing)
        // GONE, not just INVISIBLE: the banner takes no space.
        assertEquals(View.GONE, composer.requireView().findViewById<View>(R.id.pendingDocumentsWarning).visibility)
    }
}
