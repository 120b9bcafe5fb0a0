/*
 * Shows the login card in the menu, wired like the contact support entry but driven by the help
 * presenter. Debounced root clicks call onHelpClicked, URL commands go to the injected navigate
 * function with this fragment's context, and a close request runs the callback passed to create.
 */
package app.menu2

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.binding2.ImageCardTextBinding
import navigation.CacheEntry
import app.di5.menuDi
import res.LayoutResources
import org.kodein.di.instance
import app.menu.presentation.HamburgerHelpPresenter
import android.content.Context

class LoginFragment :
    BindingFragment<ImageCardTextBinding>(LayoutResources.login),
    HamburgerHelpPresenter.HamburgerHelpView {

    private val presenter: HamburgerHelpPresenter by menuDi.instance()

    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by menuDi.instance()

    private var onCloseCallback: (() -> Unit)? = null

    companion object {
        /**
         * The callback is kept only in this instance's field and not in fragment arguments.
         */
        fun create(onCloseCallback: (() -> Unit)?): LoginFragment =
            LoginFragment().apply { this.onCloseCallback = onCloseCallback }
    }

    override fun afterViewCreated() {
        // A click counts only if more than 1000 ms of elapsed realtime have passed since the last
        // counted one, e.g. clicks at 5000 and 5800 ms trigger one call and a click at 6100 ms
        // triggers the next.
        var lastClickTime = 0L
        binding.root.setOnClickListener {
            // Ignores clicks that come within a second of the last handled one
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onHelpClicked()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Passes true only when there is no saved state, letting the presenter tell a first start
        // from a restore.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun setUrlHandler(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun closeMenu() {
        onCloseCallback?.invoke()
    }

    /**
     * Inflates without attaching to the container, leaving attachment to the fragment machinery.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ImageCardTextBinding
        .inflate(inflater, container, false)

}
