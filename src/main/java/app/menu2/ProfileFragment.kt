/*
 * Shows a profile footer entry as the ProfileView of an injected ProfilePresenter and forwards
 * taps as onProfileClicked. afterViewCreated installs a one-second throttling listener. initViews
 * attaches the presenter, telling it whether this is a fresh start. After that the presenter may
 * call setUrlHandler, whose function goes with the current context to the injected navigate, or
 * closeMenu, which runs the callback given to newInstance.
 */
package app.menu2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.binding2.FooterTextBinding
import app.di5.menuDi
import app.menu.presentation.ProfilePresenter
import app.menu.presentation.ProfilePresenter.ProfileView
import navigation.CacheEntry
import res.LayoutResources
import kotlin.jvm.internal.Ref
import org.kodein.di.instance

class ProfileFragment : BindingFragment<FooterTextBinding>(LayoutResources.PROFILE), ProfileView {

    private val presenter: ProfilePresenter by menuDi.instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by menuDi.instance()

    // Ignores clicks that come less than a second after the last handled one.
    private class ThrottledClickListener(
        private val lastClick: Ref.LongRef,
        private val fragment: ProfileFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = SystemClock.elapsedRealtime()
            // The test is strictly greater than. With clicks at 5,000 and then 5,999, only the
            // first is handled. A third click at 6,200 is handled and becomes the new reference.
            if (now - lastClick.element > 1_000L) {
                lastClick.element = SystemClock.elapsedRealtime()
                fragment.presenter.onProfileClicked()
            }
        }
    }

    override fun afterViewCreated() {
        // The shared counter is a fresh LongRef at 0 for each view, so a recreated view forgets
        // earlier clicks.
        binding.root.setOnClickListener(
            ThrottledClickListener(Ref.LongRef(), this@ProfileFragment)
        )
    }

    private var callback: (() -> Unit)? = null

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, firstTime = savedInstanceState == null)
    }

    override fun setUrlHandler(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FooterTextBinding =
        FooterTextBinding.inflate(inflater, container, false)

    override fun closeMenu() {
        callback?.invoke()
    }

    companion object {
        fun newInstance(callback: (() -> Unit)?): ProfileFragment {
            return ProfileFragment()
                .apply {
                    this.callback = callback
                }
        }
    }
}
