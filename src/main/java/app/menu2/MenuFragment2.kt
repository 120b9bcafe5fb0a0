/*
 * Shows the menu as a vertical list of links and serves as the MenuView of an injected
 * MenuPresenter. initViews builds the list and adapter first, then attaches the presenter, which
 * can push items through showMenuItems, hand over URL handlers through setUrlHandler and ask to
 * close through closeMenu. Links the adapter reports as external first open a confirmation dialog,
 * and only its positive button sends the URL on to the presenter.
 */
package app.menu2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.binding2.RecyclerViewBinding
import app.dialog.DecisionDialog
import app.di5.menuDi
import app.links.LinkAdapter
import app.menu.presentation.MenuPresenter
import app.menu.presentation.MenuPresenter.MenuView
import navigation.CacheEntry
import app.resources.Icons
import res.LayoutResources
import app.resources.Strings
import app.resources.Styles
import app.ui.extensions.tagFor
import org.kodein.di.instance

class MenuFragment2 : BindingFragment<RecyclerViewBinding>(LayoutResources.MENU), MenuView {

    private val presenter: MenuPresenter by menuDi.instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by menuDi.instance()

    /**
     * Set only in setupRecyclerView, so a showMenuItems call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuAdapter: LinkAdapter
    /**
     * Only newInstance sets this, and it is not kept in arguments, so an instance the system
     * recreates holds null here and closeMenu does nothing.
     */
    private var callback: (() -> Unit)? = null

    private fun setupRecyclerView(): RecyclerView =
        binding.recyclerView.apply {
            menuAdapter = LinkAdapter(
                navigateToInternalLink = { url -> presenter.openExternalUrl(url) },
                showExternalLinkDialog = { label, url -> showConfirmationDialog(label, url) },
            )
            layoutManager = LinearLayoutManager(this@MenuFragment2.context, LinearLayoutManager.VERTICAL, false)
            invalidateItemDecorations()
            adapter = menuAdapter
        }

    /**
     * The isAdded check skips the dialog when the fragment is detached, because getString and
     * childFragmentManager both throw in that state.
     */
    private fun showConfirmationDialog(label: String, url: String) {
        if (isAdded) {
            val tag = tagFor(DecisionDialog::class)
            childFragmentManager.beginTransaction()
                .add(
                    DecisionDialog.create(
                        Icons.CONFIRMATION_DIALOG,
                        Styles.CONFIRMATION_DIALOG,
                        title = getString(Strings.TITLE, label),
                        subtitle = getString(Strings.SUBTITLE),
                        positive = getString(Strings.POSITIVE_BUTTON),
                        negative = getString(Strings.NEGATIVE_BUTTON),
                        onPositive = { presenter.openInAppUrl(url) }
                    ),
                    tag
                )
                .commit()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Must run before attachView so that the adapter exists when the presenter delivers items.
        setupRecyclerView()
        // firstTime is true on a fresh start and false when state is being restored, such as after
        // rotation.
        presenter.attachView(this, firstTime = savedInstanceState == null)
    }

    override fun showMenuItems(menuItems: List<menu.MenuItem>) {
        menuAdapter.setItems(menuItems)
    }

    /**
     * Passes the presenter's URL-to-CacheEntry function, along with the current context, which is
     * null once detached, to the injected navigate function.
     */
    override fun setUrlHandler(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerViewBinding =
        RecyclerViewBinding.inflate(inflater, container, false)

    override fun closeMenu() {
        callback?.invoke()
    }

    companion object {
        fun newInstance(callback: (() -> Unit)?): MenuFragment2 {
            return MenuFragment2()
                .apply {
                    this.callback = callback
                }
        }
    }
}
