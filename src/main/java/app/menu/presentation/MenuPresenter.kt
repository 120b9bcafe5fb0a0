/*
 * Feeds the menu its items and turns item taps into navigation. When a view attaches with
 * shouldPrepare set, the presenter loads items from MenuItemsProvider and shows them, or logs an
 * error if loading fails. A tap closes the menu, then routes the URL through urlRoute or wraps it
 * in WebViewDeeplink.
 */
package app.menu.presentation

import app.menu.MenuItemsProvider
import app.deeplink.urlRoute
import app.deeplink.WebViewDeeplink
import navigation.CacheEntry
import result.Result
import logging.Logger
import menu.MenuItem
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class MenuPresenter(
    private val getMenuConfigurationUseCase: MenuItemsProvider,
) : LifecyclePresenter<MenuPresenter.MenuView>() {

    fun openInAppUrl(url: String) {
        // Here the menu is closed before the handler is set, the reverse of the hamburger entry
        // presenters.
        view?.closeMenu()
        view?.setUrlHandler(urlRoute(url))
    }

    fun openExternalUrl(url: String) {
        view?.closeMenu()
        view?.setUrlHandler(WebViewDeeplink(url))
    }

    private suspend fun getMenuConfiguration() = await {
        getMenuConfigurationUseCase.loadMenuItems()
    }

    private fun prepareMenu() {
        launchInMainScope {
            when (val result = getMenuConfiguration()) {
                is Result.Success -> { view?.showMenuItems(result.value) }
                is Result.Failure -> Logger.error("Error to render menu with remote configuration")
            }
        }
    }

    override fun onViewAttached(shouldPrepare: Boolean) {
        // When shouldPrepare is false nothing is loaded, so the view gets no showMenuItems call on
        // this attach.
        if (shouldPrepare) prepareMenu()
    }

    interface MenuView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
        fun showMenuItems(menuItems: List<MenuItem>)
    }
}
