/*
 * Shows the contact support entry of the menu as a fragment whose root view forwards debounced
 * clicks to an injected presenter. The presenter is attached in initViews and talks back through
 * the view interface. It can hand over a URL command, which goes to the injected navigate function
 * along with this fragment's context, or it can ask to close the menu, which runs the callback
 * given to create.
 */
package app.menu2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.binding2.ButtonTextBinding
import navigation.CacheEntry
import app.di5.menuDi
import res.LayoutResources
import org.kodein.di.instance
import app.menu.presentation.HamburgerContactSupportPresenter

class ContactSupportFragment :
    BindingFragment<ButtonTextBinding>(LayoutResources.contactSupport),
    HamburgerContactSupportPresenter.HamburgerContactSupportView {

    private val presenter: HamburgerContactSupportPresenter by menuDi.instance()

    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by menuDi.instance()

    /**
     * Stays null unless create sets it, and closeMenu then does nothing.
     */
    private var onCloseCallback: (() -> Unit)? = null

    companion object {
        fun create(onCloseCallback: (() -> Unit)?): ContactSupportFragment =
            ContactSupportFragment()
                .apply { this.onCloseCallback = onCloseCallback }
    }


    override fun afterViewCreated() {
        // Local to each afterViewCreated call, so the debounce state resets whenever the view is
        // set up again; starting at 0 lets the first click through once elapsed realtime exceeds
        // one second.
        var lastClickTime = 0L
        binding.root.setOnClickListener {
            // Ignores clicks that come within a second of the last handled one
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onContactSupportClicked()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh start, not when the fragment is restored
        // from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun setUrlHandler(command: (String) -> CacheEntry) {
        // context may be null if the fragment is detached, and the navigate signature accepts
        // that.
        navigate(context, command)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonTextBinding {
        return ButtonTextBinding.inflate(inflater, container, false)
    }

    override fun closeMenu() {
        onCloseCallback?.invoke()
    }
}
