/*
 * Builds the navigation drawer from child fragments placed in fixed containers, with the menu
 * composer presenter driving it. The presenter is attached in initViews, and onVisible and reload
 * ask it to refresh the login view. Presenter callbacks then pick the sections: showLoggedInState
 * adds account, notifications, trips and wallet sections according to feature flags, and
 * showLoginError puts in the login card and removes those sections. loadData adds the
 * login-independent sections. Most children get presenter::onLoginClicked as their close callback,
 * and openLoginScreen runs the callback given to create.
 */
package app.menu2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.LazyBindingFragment
import app.binding2.NavigationDrawerBinding
import app.config3.requireFeatures
import app.di5.menuDi
import app.ext.prepareFragment
import res.IdResources
import res.LayoutResources
import app.ui.extensions.addFragment
import app.ui.extensions.removeChildFragment
import org.kodein.di.instance
import app.menu.presentation.MenuComposerPresenter
import unpairing.view.UnpairMotorcycleFragment

class MenuFragment : LazyBindingFragment<NavigationDrawerBinding>(LayoutResources.menu),
    MenuComposerPresenter.MenuComposerView {

    private val presenter: MenuComposerPresenter by menuDi.instance()

    /**
     * Null until create sets it, and openLoginScreen then does nothing.
     */
    private var onCloseCallback: (() -> Unit)? = null

    companion object {
        fun create(onCloseMenu: () -> Unit): MenuFragment =
            MenuFragment()
                .apply { onCloseCallback = onCloseMenu }
    }

    override fun showLoginError() {
        // Hides the divider while logged out, and showLoggedInState makes it visible again.
        binding.divider.visibility = View.GONE
        // Every child transaction is guarded by isAdded, because childFragmentManager throws when
        // the fragment is not attached.
        if (isAdded) {
            // Uses the same account container as the profile section, so the login card takes the
            // profile's place.
            childFragmentManager.addFragment(
                IdResources.accountContainer,
                LoginFragment.create(presenter::onLoginClicked))
        }

        // With the notifications flag on, a notifications section left from the logged-in state is
        // removed. The type check skips an empty container or a different fragment there.
        if (requireFeatures().isMenuNotifications) {
            if (isAdded) {
                val contactSupportFragment =
                    childFragmentManager.findFragmentById(IdResources.notificationsContainer)
                if (contactSupportFragment is NotificationsFragment) {
                    removeChildFragment(contactSupportFragment)
                }
            }
        } else {
            // With the flag off, prepareFragment is called instead, and the trips and wallet
            // blocks below follow the same pattern.
            prepareFragment()
        }

        if (requireFeatures().isMenuTripsHistory) {
            if (isAdded) {
                val tripsFragment = childFragmentManager.findFragmentById(IdResources.tripsContainer)
                if (tripsFragment is TripsHistoryFragment) {
                    removeChildFragment(tripsFragment)
                }
            }
        } else {
            prepareFragment()
        }

        if (requireFeatures().isMenuWallet) {
            if (isAdded) {
                val walletFragment = childFragmentManager.findFragmentById(IdResources.walletContainer)
                if (walletFragment is WalletFragment) {
                    removeChildFragment(walletFragment)
                }
            }
        } else {
            prepareFragment()
        }

    }

    /**
     * Adds the sections that do not depend on login state. Each flag-gated section falls back to
     * prepareFragment when its flag is off.
     */
    override fun loadData() {
        if (requireFeatures().isMenuContactSupportEnabled) {
            if (isAdded) {
                childFragmentManager.addFragment(
                    IdResources.contactSupportContainer,
                    ContactSupportFragment.create(presenter::onLoginClicked))
            }
        } else {
            prepareFragment()
        }

        if (requireFeatures().isMenuUnpairMotorcycle) {
            if (isAdded) {
                // The unpair section is created without a callback, unlike the other sections.
                childFragmentManager.addFragment(
                    IdResources.unpairContainer,
                    UnpairMotorcycleFragment.create())
            }
        } else {
            prepareFragment()
        }

        // Not behind a feature flag, so the menu container is filled whenever the fragment is
        // attached.
        if (isAdded) {
            childFragmentManager.addFragment(
                IdResources.menuContainer,
                MenuFragment2.newInstance(presenter::onLoginClicked))
        }
    }

    /**
     * Mirrors showLoginError: it shows the divider and adds each logged-in section whose feature
     * flag is on.
     */
    override fun showLoggedInState() {
        binding.divider.visibility = View.VISIBLE
        if (isAdded) {
            // Goes into the account container where showLoginError puts the login card.
            childFragmentManager.addFragment(
                IdResources.accountContainer,
                ProfileFragment.newInstance(presenter::onLoginClicked)
            )
        }

        // The notifications, trips and wallet sections are added here and removed again by
        // showLoginError, under the same flags.
        if (requireFeatures().isMenuNotifications) {
            if (isAdded) {
                childFragmentManager.addFragment(
                    IdResources.notificationsContainer,
                    NotificationsFragment.newInstance(presenter::onLoginClicked)
                )
            }
        } else {
            prepareFragment()
        }

        if (requireFeatures().isMenuTripsHistory) {
            if (isAdded) {
                childFragmentManager.addFragment(
                    IdResources.tripsContainer,
                    TripsHistoryFragment.newInstance(presenter::onLoginClicked)
                )
            }
        } else {
            prepareFragment()
        }

        if (requireFeatures().isMenuWallet) {
            if (isAdded) {
                childFragmentManager.addFragment(
                    IdResources.walletContainer,
                    WalletFragment.newInstance(presenter::onLoginClicked)
                )
            }
        } else {
            prepareFragment()
        }

    }


    /**
     * The fragment does not open a screen itself; it only runs the onCloseMenu callback from
     * create.
     */
    override fun openLoginScreen() {
        onCloseCallback?.invoke()
    }

    /**
     * Asks the presenter to re-check the login view, which re-selects the login-dependent
     * sections.
     */
    override fun onVisible() {
        presenter.onUpdateUserLoginView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = NavigationDrawerBinding
        .inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, savedInstanceState == null)
    }

    /**
     * Gives the owner the same refresh that onVisible triggers.
     */
    fun reload() {
        presenter.onUpdateUserLoginView()
    }
}
