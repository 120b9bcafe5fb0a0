/*
 * Turns one remote menu entry into a row, with its label taken from MenuItemFormatter. An entry
 * without a known type or a url makes it throw IllegalArgumentException, so it expects entries
 * that have already been checked.
 */
package menu

import app.remoteconfig.MainMenuItemType
import app.remoteconfig.RemoteAppConfigurationMainMenuItem

/**
 * Maps a valid remote menu entry (visible, typed, with a url) to a menu row. Custom links leave
 * the app; every other entry opens inside it.
 */
object MenuItemMapper {

    fun toMenuItem(item: RemoteAppConfigurationMainMenuItem, formatter: MenuItemFormatter): MenuItem {
        val type = requireNotNull(item.getMenuType()) { "A menu entry needs a known type" }
        return MenuItem(
            label = formatter.label(type, item.label),
            url = requireNotNull(item.url) { "A menu entry needs a url" },
            linkType = if (type == MainMenuItemType.CUSTOM_LINK) LinkType.EXTERNAL_LINK else LinkType.INTERNAL_LINK,
        )
    }
}
