/*
 * Reads fallback labels from the app's Resources, so they follow the device's language when no
 * remote text is given.
 */
package menu

import android.content.res.Resources
import app.remoteconfig.MainMenuItemType
import seat.code.galnotec.R

/**
 * Gives a menu entry its label: the remote one when it has text, otherwise the app's own label for
 * the entry's type.
 */
class MenuItemFormatter(private val resources: Resources) {

    fun label(type: MainMenuItemType, remoteLabel: String?): String =
        remoteLabel?.takeIf { it.isNotBlank() } ?: resources.getString(defaultLabel(type))

    /**
     * The when is exhaustive over the enum, so a new type will not compile until it has a string
     * here.
     */
    private fun defaultLabel(type: MainMenuItemType): Int = when (type) {
        MainMenuItemType.PROMOTIONS -> R.string.menu_item_promotions
        MainMenuItemType.FAQS -> R.string.menu_item_faqs
        MainMenuItemType.CUSTOM_LINK -> R.string.menu_item_custom_link
        MainMenuItemType.ABOUT_US -> R.string.menu_item_about_us
        MainMenuItemType.TERMS_AND_CONDITIONS -> R.string.menu_item_terms_and_conditions
        MainMenuItemType.PRIVACY_POLICY -> R.string.menu_item_privacy_policy
        MainMenuItemType.LEGAL_NOTICE -> R.string.menu_item_legal_notice
    }
}
