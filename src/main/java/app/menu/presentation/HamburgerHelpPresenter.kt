/*
 * Handles the help menu entry by giving the view draleBexRoute as its URL handler and then closing
 * the menu, with no analytics event.
 */
package app.menu.presentation

import app.deeplink.draleBexRoute
import navigation.CacheEntry
import mvp.presenter.LifecyclePresenter
import app.lifecycle.BaseView

class HamburgerHelpPresenter : LifecyclePresenter<HamburgerHelpPresenter.HamburgerHelpView>() {

    fun onHelpClicked() {
        view?.setUrlHandler(draleBexRoute)
        view?.closeMenu()
    }

    interface HamburgerHelpView : BaseView {
        fun setUrlHandler(urlHandler: (String) -> CacheEntry)
        fun closeMenu()
    }
}
