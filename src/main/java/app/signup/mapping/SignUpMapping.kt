/*
 * Converts a sign-up request into the sign-up API model, field by field.
 */
package app.signup.mapping

import seat.code.galnotec.api.auth.model.SignUpApiModel
import signup.SignUpRequest

fun SignUpRequest.toSignUpApiModel(): SignUpApiModel {
    // Some names differ: localization becomes locale, phone becomes phoneNumber, and
    // marketingCommunications becomes marketingCommunicationsAccepted.
    return SignUpApiModel(
        password = password,
        email = email,
        locale = localization,
        countryCode = countryCode,
        phoneNumber = phone,
        invitationCode = invitationCode,
        marketingCommunicationsAccepted = marketingCommunications,
        termsAndConditionsAccepted = termsAndConditionsAccepted,
        privacyPolicyAccepted = privacyPolicyAccepted
    )
}
