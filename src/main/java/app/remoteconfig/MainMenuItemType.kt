/*
 * Maps each kind of main menu item to the exact string that the remote configuration uses for it.
 */
package app.remoteconfig

enum class MainMenuItemType(val type: String) {
    PROMOTIONS("promotions"),
    FAQS("faqs"),
    CUSTOM_LINK("custom-link"),
    ABOUT_US("about-us"),
    TERMS_AND_CONDITIONS("terms-and-conditions"),
    PRIVACY_POLICY("privacy-policy"),
    LEGAL_NOTICE("legal-notice")
}
