package seat.code.galnotec.api.profile

import java.io.File
import java.io.IOException

import seat.code.galnotec.api.extensions.toFilePart
import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.UpdateProfileApiModel

import ub0.a_2

import app.error2.ApiException2

internal class ProfileRetrofitApi(private val service: ProfileRetrofitService) :
    ProfileApi {

    override fun get(): ProfileApiModel {
        // Only IOException is mapped; a null body makes the !! throw NullPointerException instead.
        val getProfileResult = try {
            service.get().b().a()!!
        } catch (e: IOException) {
            a_2.a.d(e)
            // Every transport failure is reported with the same "500" code, whatever actually went
            // wrong.
            throw ApiException2("500")
        }

        return getProfileResult
    }

    override fun post(profile: CreateProfileApiModel) {
        try {
            // The response is discarded, so a non-IO failure from the call is not detected here.
            service.post(profile).b()
        } catch (e: IOException) {
            a_2.a.d(e)
            throw ApiException2("500")
        }
    }

    override fun postDocument(documentId: String, file: File) {
        try {
            // postDocument creates a document and updateDocument patches one; both send the same
            // part shape.
            service.postDocument(file.toFilePart(documentId)).b()
        } catch (e: IOException) {
            a_2.a.d(e)
            throw ApiException2("500")
        }
    }

    override fun update(profile: UpdateProfileApiModel) {
        try {
            service.update(profile).b()
        } catch (e: IOException) {
            a_2.a.d(e)
            throw ApiException2("500")
        }
    }

    override fun updateDocument(documentId: String, file: File) {
        try {
            service.patchDocument(file.toFilePart(documentId)).b()
        } catch (e: IOException) {
            a_2.a.d(e)
            throw ApiException2("500")
        }
    }
}
