/*
 * Names the two legal documents: terms and conditions, and the privacy policy.
 */
package signup

enum class LegalDocument {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY
}
