/*
 * Holds the data of a sign-up request; only the invitation code may be null.
 */
package signup

data class SignUpRequest(
    val email: String,
    val password: String,
    val countryCode: String,
    val phone: String,
    val invitationCode: String?,
    val localization: String,
    val termsAndConditionsAccepted: Boolean,
    val privacyPolicyAccepted: Boolean,
    val marketingCommunications: Boolean
)
