/*
 * Gives each sign-up input a singleton, one for each SignUpRequest property, so fields can be
 * matched exhaustively in a when.
 */
package signup

sealed class SignUpField {
    object PasswordField : SignUpField()
    object LocalizationField : SignUpField()
    object CountryCodeField : SignUpField()
    object PhoneField : SignUpField()
    object InvitationCodeField : SignUpField()
    object PrivacyPolicyField : SignUpField()
    object TermsAndConditionsField : SignUpField()
    object MarketingCommunicationsField : SignUpField()
    object EmailField : SignUpField()
}
