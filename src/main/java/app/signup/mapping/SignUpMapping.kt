package app.signup.mapping

import seat.code.galnotec.api.auth.model.SignUpApiModel
import signup.SignUpRequest

/**
 * Copies each request field by name into the API model with no validation or transformation.
 */
fun SignUpRequest.toSignUpApiModel(): SignUpApiModel {
    return SignUpApiModel(
        password = password,
        email = email,
        localization = localization,
        countryCode = countryCode,
        phone = phone,
        invitationCode = invitationCode,
        marketingCommunications = marketingCommunications,
        termsAndConditionsAccepted = termsAndConditionsAccepted,
        privacyPolicyAccepted = privacyPolicyAccepted
    )
}
