package seat.code.galnotec.registration

import app.data.repository.DocumentRepositoryImpl
import app.document.UpdateDocumentUseCase
import app.document.UploadDocumentUseCase
import app.profile.documents.ProfileDocumentService
import appdi.appDi
import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import result.Result
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.api.profile.ProfileApi
import seat.code.galnotec.api.profile.model.getDocuments
import seat.code.galnotec.profile.Profiles
import java.io.File

/**
 * The upload chain that J7/J8 rest on (use case -> DocumentRepositoryImpl -> ProfileDocumentService ->
 * multipart POST/PATCH /api/profiles/me/documents): the profile then lists the document, replaced
 * by a newer version after an update.
 */
@RunWith(AppTestRunner::class)
class DocumentUploadTest {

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
    fun uploadedDocumentIsListedAndReplaced() {
        Profiles.signedIn(backend, "doc@example.com")
        Profiles.createProfile("Doc", "Owner")
        val api = appDi().direct.instance<ProfileApi>()
        val repository = DocumentRepositoryImpl(ProfileDocumentService(api))
        val image = File.createTempFile("front", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        assertEquals(Result.Success(Unit), UploadDocumentUseCase(repository).uploadDocument("drivingLicenseFrontSide", image))
        val uploaded = api.get().getDocuments().single()
        assertEquals("DRIVING_LICENSE" to 1, uploaded.documentType to uploaded.version)

        assertEquals(Result.Success(Unit), UpdateDocumentUseCase(repository).updateDocument("drivingLicenseFrontSide", image))
        assertEquals(2, api.get().getDocuments().single().version)
    }
}
