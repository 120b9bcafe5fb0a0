package profile.mapping

import moe.banana.jsonapi2.Resource as JsonApiResource
import profile.DocumentStatus
import profile.Profile
import profile.ProfileDocument
import profile.DocumentType as ProfileDocumentType
import profile.ProfileStatus
import seat.code.galnotec.api.profile.model.DocumentStatusApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.ProfileDocumentApiModel
import seat.code.galnotec.api.profile.model.StatusApiModel
import seat.code.galnotec.api.profile.model.UserApiModel
import seat.code.galnotec.api.profile.model.getDocuments

/**
 * Compares the raw documentType string with the local enum's strings; any other value maps to
 * UNKNOWN.
 */
private fun ProfileDocumentApiModel.toDocumentType(): ProfileDocumentType {
    return when (documentType) {
        DocumentType.ID_CARD.type -> ProfileDocumentType.ID_CARD
        DocumentType.DRIVING_LICENSE.type -> ProfileDocumentType.DRIVING_LICENSE
        DocumentType.SELF_PORTRAIT.type -> ProfileDocumentType.SELF_PORTRAIT
        DocumentType.SIGNED_LETTER.type -> ProfileDocumentType.SIGNED_LETTER
        else -> ProfileDocumentType.UNKNOWN
    }
}

/**
 * Only VERIFIED and PENDING carry over; every other API status maps to UNKNOWN.
 */
private fun ProfileDocumentApiModel.toVerificationStatus(): DocumentStatus {
    return when (status) {
        DocumentStatusApiModel.VERIFIED -> DocumentStatus.VERIFIED
        DocumentStatusApiModel.PENDING -> DocumentStatus.PENDING_VERIFICATION
        else -> DocumentStatus.UNKNOWN
    }
}

/**
 * Returns the first included resource that is a UserApiModel, or null when none is included.
 */
private fun Collection<JsonApiResource>.findUser(): UserApiModel? {
    return this.find { it is UserApiModel } as? UserApiModel
}

private fun JsonApiResource.findEmail(): String? {
    return document.included.findUser()?.email
}

private fun JsonApiResource.findLocale(): String? {
    return document.included.findUser()?.locale
}

private fun JsonApiResource.findMobilePhone(): String? {
    val number = document.included.findUser()?.mobilePhoneNumber
    val prefix = document.included.findUser()?.mobilePhonePrefix

    // The prefix is only prepended when both parts are present
    if (prefix.isNullOrEmpty() || number.isNullOrEmpty()) {
        return number
    }

    // Plain concatenation with no separator: prefix "+1" and number "5550100" give "+15550100".
    return prefix + number
}

/**
 * A missing version defaults to 0.
 */
internal fun ProfileDocumentApiModel.toDocument(): ProfileDocument {
    return ProfileDocument(
        type = toDocumentType(),
        status = toVerificationStatus(),
        version = version ?: 0
    )
}

internal fun StatusApiModel.toProfileStatus(): ProfileStatus {
    // The when has no else branch, so it must cover every StatusApiModel constant and a new
    // constant will not compile until it is mapped here; default, blocked, rejected and incomplete
    // all collapse to UNKNOWN.
    return when (this) {
        StatusApiModel.DEFAULT,
        StatusApiModel.BLOCKED,
        StatusApiModel.REJECTED,
        StatusApiModel.INCOMPLETE -> ProfileStatus.UNKNOWN

        StatusApiModel.PENDING_VERIFICATION -> ProfileStatus.PENDING_VERIFICATION
        StatusApiModel.VERIFIED -> ProfileStatus.VERIFIED
    }
}

internal fun ProfileApiModel.toProfile(): Profile {
    // Missing name, surname, birth date and address parts become empty strings. Locale, phone and
    // email stay null when no user resource is included.
    return Profile(
        name = name ?: "",
        surname = surname ?: "",
        birthdate = birthDate ?: "",
        street = address?.street ?: "",
        floor = address?.flat ?: "",
        postalCode = address?.postalCode ?: "",
        city = address?.city ?: "",
        locale = findLocale(),
        phoneNumber = findMobilePhone(),
        email = findEmail(),
        status = status.toProfileStatus(),
        documents = getDocuments().map { document -> document.toDocument() }
    )
}
