/*
 * Shows a wallet subtitle entry as the HamburgerWalletView of an injected HamburgerWalletPresenter
 * and forwards taps as onWalletClicked at most about once per second. afterViewCreated installs
 * the throttle. initViews attaches the presenter, which may then pass URL handlers through
 * setUrlHandler or request closing through closeMenu, and both delegate to collaborators supplied
 * from outside.
 */
package app.menu2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.binding2.SubtitleTextBinding
import app.di5.menuDi
import app.menu.presentation.HamburgerWalletPresenter
import app.menu.presentation.HamburgerWalletPresenter.HamburgerWalletView
import navigation.CacheEntry
import res.LayoutResources
import kotlin.jvm.internal.Ref
import org.kodein.di.instance

class WalletFragment : BindingFragment<SubtitleTextBinding>(LayoutResources.WALLET), HamburgerWalletView {

    private val presenterMenu: HamburgerWalletPresenter by menuDi.instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by menuDi.instance()

    // Ignores clicks that come less than a second after the last handled one.
    private class ThrottledClickListener(
        private val lastClick: Ref.LongRef,
        private val fragment: WalletFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = SystemClock.elapsedRealtime()
            // The stored time starts at 0, so the first tap passes once elapsedRealtime exceeds
            // 1,000. Later taps need a gap of more than 1,000 ms, so a gap of 999 or 1,000 ms is
            // dropped.
            if (now - lastClick.element > 1_000L) {
                lastClick.element = SystemClock.elapsedRealtime()
                fragment.presenterMenu.onWalletClicked()
            }
        }
    }

    override fun afterViewCreated() {
        binding.root.setOnClickListener(
            ThrottledClickListener(Ref.LongRef(), this@WalletFragment)
        )
    }

    private var callback: (() -> Unit)? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // firstTime is true only on a fresh start and false when state is being restored.
        presenterMenu.attachView(this, firstTime = savedInstanceState == null)
    }

    override fun setUrlHandler(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubtitleTextBinding =
        SubtitleTextBinding.inflate(inflater, container, false)

    /**
     * Does nothing when no callback was given or after the system recreated the fragment, because
     * the callback lives only in this field.
     */
    override fun closeMenu() {
        callback?.invoke()
    }

    companion object {
        fun newInstance(callback: (() -> Unit)?): WalletFragment {
            return WalletFragment()
                .apply {
                    this.callback = callback
                }
        }
    }
}
