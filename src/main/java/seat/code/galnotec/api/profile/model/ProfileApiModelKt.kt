/*
 * Extension helpers on ProfileApiModel, exposed to Java through the class ProfileApiModelKt.
 */
@file:JvmName("ProfileApiModelKt")

package seat.code.galnotec.api.profile.model

/**
 * Keeps every "documents" resource included in the profile's enclosing document, whether or not
 * this profile's relationship lists it.
 */
fun ProfileApiModel.getDocuments(): List<ProfileDocumentApiModel> =
    this.document.included.filterIsInstance<ProfileDocumentApiModel>()
