/*
 * A configured menu entry whose raw type string can be resolved to a known menu item kind.
 */
package app.remoteconfig

data class RemoteAppConfigurationMainMenuItem(
    val type: String,
    val label: String?,
    val url: String?,
    val isVisible: Boolean
) {
    /**
     * The match is exact and case-sensitive, so "faqs" gives FAQS, while "FAQS" or "faq" gives
     * null.
     */
    fun getMenuType(): MainMenuItemType? {
        return MainMenuItemType.values().find { it.type == type }
    }
}
