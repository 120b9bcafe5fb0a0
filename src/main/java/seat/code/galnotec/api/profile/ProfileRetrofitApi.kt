/*
 * Adapts ProfileRetrofitService to ProfileApi by running each Retrofit call synchronously on the
 * calling thread. Any IOException raised while executing is logged through Timber and rethrown as
 * ApiException2 carrying "500", so callers see one exception type for transport failures.
 */
package seat.code.galnotec.api.profile

import java.io.File
import java.io.IOException

import seat.code.galnotec.api.extensions.toFilePart
import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.UpdateProfileApiModel

import timber.log.Timber

import app.error2.ApiException2

internal class ProfileRetrofitApi(private val service: ProfileRetrofitService) :
    ProfileApi {

    override fun get(): ProfileApiModel {
        val getProfileResult = try {
            // execute() blocks until the response arrives; body() is null for an unsuccessful
            // response or an empty body, and !! then throws NullPointerException, which is not
            // caught by the IOException handler.
            service.get().execute().body()!!
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }

        return getProfileResult
    }

    override fun post(profile: CreateProfileApiModel) {
        try {
            service.post(profile).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun postDocument(documentId: String, file: File) {
        try {
            // The file becomes a multipart part built by toFilePart from documentId before the
            // POST upload.
            service.postDocument(file.toFilePart(documentId)).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun update(profile: UpdateProfileApiModel) {
        try {
            service.update(profile).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }

    override fun updateDocument(documentId: String, file: File) {
        try {
            // Same conversion as postDocument, but the part is sent with PATCH to replace the
            // document.
            service.patchDocument(file.toFilePart(documentId)).execute()
        } catch (e: IOException) {
            Timber.d(e)
            throw ApiException2("500")
        }
    }
}
