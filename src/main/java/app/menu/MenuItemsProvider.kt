/*
 * Builds the main menu from the remote app configuration. It fetches the configuration, keeps only
 * displayable entries and maps them to MenuItem through the formatter. A failed fetch is passed
 * through unchanged, so callers receive the same failure kind.
 */
package app.menu

import app.remoteconfig.RemoteAppConfigurationKind
import app.remoteconfig.RemoteAppConfigurationMainMenuItem
import menu.MenuItem
import menu.MenuItemFormatter
import menu.MenuItemMapper
import result.Result
import remoteconfig.GetRemoteAppConfigurationUseCase

class MenuItemsProvider(
    private val getRemoteAppConfigurationUseCase: GetRemoteAppConfigurationUseCase,
    private val menuItemFormatter: MenuItemFormatter
) {
    fun loadMenuItems(): Result<RemoteAppConfigurationKind, List<MenuItem>> =
        when (val result = getRemoteAppConfigurationUseCase.fetchConfiguration()) {
            is Result.Success -> {
                // Filtering first means the mapper only sees items that passed isValidItem.
                val validData = result.value.mainMenu.filter { isValidItem(it) }
                val mappedMenuItem = validData.map { data -> MenuItemMapper.toMenuItem(data, menuItemFormatter) }
                Result.Success(mappedMenuItem)
            }
            is Result.Failure -> result
        }

    /**
     * An item is dropped if it is hidden, its menu type resolves to null, or its url is null or
     * empty.
     */
    private fun isValidItem(item: RemoteAppConfigurationMainMenuItem): Boolean = item.isVisible && item.getMenuType() != null && item.url.isNullOrEmpty().not()

}
