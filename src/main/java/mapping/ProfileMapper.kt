/*
 * Converts profile API models into domain types. Two enum mappings feed toProfile, which also
 * flattens the nested address and reduces documents to their types.
 */
package mapping

import app.account.CardStatus
import app.account.Profile
import app.account.VerificationStatus
import seat.code.galnotec.api.profile.model.CardStatusApiModel
import seat.code.galnotec.api.profile.model.ProfileApiModel
import seat.code.galnotec.api.profile.model.StatusApiModel
import seat.code.galnotec.api.profile.model.getDocuments

fun StatusApiModel.toVerificationStatus(): VerificationStatus{
    // A when used as an expression must cover every constant, so a new StatusApiModel value fails
    // to compile until it is mapped here.
    return when(this){
        StatusApiModel.INCOMPLETE -> VerificationStatus.INCOMPLETE
        StatusApiModel.PENDING_VERIFICATION -> VerificationStatus.PENDING_VERIFICATION
        StatusApiModel.VERIFIED -> VerificationStatus.VERIFIED
        // BLOCKED, REJECTED and DEFAULT all become UNKNOWN, so the domain side cannot tell them
        // apart.
        StatusApiModel.BLOCKED -> VerificationStatus.UNKNOWN
        StatusApiModel.REJECTED -> VerificationStatus.UNKNOWN
        StatusApiModel.DEFAULT -> VerificationStatus.UNKNOWN
    }
}

fun CardStatusApiModel.toCardStatus(): CardStatus{
    return when(this) {
        CardStatusApiModel.AUTHORIZED -> CardStatus.AUTHORIZED
        CardStatusApiModel.PENDING_AUTHORIZATION -> CardStatus.PENDING_AUTHORIZATION
        // DEFAULT is the only API value without a domain constant of the same name.
        CardStatusApiModel.DEFAULT -> CardStatus.UNKNOWN
    }
}

/**
 * Missing name, birth date or address fields become empty strings rather than null. The postal
 * code is carried in postalCode.
 */
fun ProfileApiModel.toProfile(): Profile{
    // The address's flat becomes floor. With a null address, all four address fields end up empty.
    return Profile(
        name = this.name ?: "",
        surname = this.surname ?: "",
        birthDate = this.birthDate ?: "",
        streetName = this.address?.street ?: "",
        floor = this.address?.flat ?: "",
        postalCode = this.address?.postalCode ?: "",
        city = this.address?.city ?: "",
        status = this.status.toVerificationStatus(),
        cardStatus = this.cardStatus.toCardStatus(),
        documents = this.getDocuments().map { it.documentType },
    )
}
