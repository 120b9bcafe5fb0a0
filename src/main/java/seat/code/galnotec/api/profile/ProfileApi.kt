/*
 * Declares the profile operations callers use: reading the current profile, creating or updating
 * it from request models, and sending document files tied to a document id.
 */
package seat.code.galnotec.api.profile

import java.io.File

import seat.code.galnotec.api.profile.model.CreateProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.UpdateProfileApiModel

interface ProfileApi {

    fun get(): ProfileApiModel

    fun post(profile: CreateProfileApiModel)

    /**
     * Uploading a new document and replacing an existing one are separate calls.
     */
    fun postDocument(documentId: String, file: File)

    fun update(profile: UpdateProfileApiModel)

    fun updateDocument(documentId: String, file: File)
}
