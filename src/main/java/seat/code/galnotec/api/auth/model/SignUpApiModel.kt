package seat.code.galnotec.api.auth.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

/**
 * Data used to sign up a user
 * @property [email] The email used to sign up the user
 * @property [password] The password used to sign up the user
 * @property [locale] The locale of the user
 * @property [countryCode] The country code of the phone prefix
 * @property [phoneNumber] Phone number of the user
 * @property [invitationCode] Optional invitation code
 * @property [marketingCommunicationsAccepted] Whether the user has accepted to receive marketing communications
 * @property [termsAndConditionsAccepted] Whether the user has accepted the Terms and Conditions
 * @property [privacyPolicyAccepted] Whether the user has accepted the Privacy Policy
 */
@JsonApi(type = "users")
data class SignUpApiModel(
    @Json(name = "password")
    val password: String = "",

    @Json(name = "email")
    val email: String = "",

    @Json(name = "locale")
    val locale: String = "",

    @field:Json(name = "mobilePhonePrefix")
    val countryCode: String = "",

    @field:Json(name = "mobilePhoneNumber")
    val phoneNumber: String = "",

    @Json(name = "invitationCode")
    val invitationCode: String? = null,

    @field:Json(name = "marketingAccepted")
    val marketingCommunicationsAccepted: Boolean = false,

    @Json(name = "termsAndConditionsAccepted")
    val termsAndConditionsAccepted: Boolean = false,

    @field:Json(name = "privacyAccepted")
    val privacyPolicyAccepted: Boolean = false,
) : Resource()
