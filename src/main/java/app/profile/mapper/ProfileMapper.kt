/*
 * Maps a ProfileApiModel to a Profile, taking the id from the resource and the email from the
 * first UserApiModel among the document's included resources.
 */
package app.profile.mapper

import contact.Profile
import moe.banana.jsonapi2.Resource
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.UserApiModel

/**
 * Returns the first UserApiModel in iteration order, or null when there is none.
 */
private fun Collection<Resource>.findUserModel(): UserApiModel? {
    for (model in this) {
        when (model) {
            is UserApiModel -> return model
        }
    }
    return null
}

internal fun ProfileApiModel.toProfile(): Profile {
    return Profile(
        id = extractId(),
        email = extractEmail()
    )
}

private fun Resource.extractEmail(): String? {
    return document
        .included
        .findUserModel()
        ?.email
}

private fun Resource.extractId(): String {
    return id
}
