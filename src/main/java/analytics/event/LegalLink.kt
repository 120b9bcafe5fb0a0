/*
 * Links whose labels are sent as the "URL Opened" parameter of URL-open tracking.
 */
package analytics.event

enum class LegalLink(val value: String) {
    TERMS_AND_CONDITIONS("Terms & Conditions"),
    PRIVACY_POLICY("Privacy Policy"),
    LEGAL_NOTICE("Legal Notice"),
    SUBSCRIPTION("Subscripcion"),
    ONBOARDING("Onboarding")
}
