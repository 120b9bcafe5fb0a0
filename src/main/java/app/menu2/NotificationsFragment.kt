/*
 * Shows a single tappable notifications entry and reports taps to an injected
 * HamburgerNotificationsPresenter as its view. Taps pass through a throttling listener installed
 * in afterViewCreated. initViews attaches the presenter, which can then hand over URL handlers
 * through setUrlHandler or ask to close through closeMenu.
 */
package app.menu2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.binding2.CaptionTextBinding
import app.di5.menuDi
import app.menu.presentation.HamburgerNotificationsPresenter
import app.menu.presentation.HamburgerNotificationsPresenter.HamburgerNotificationsView
import navigation.CacheEntry
import res.LayoutResources
import kotlin.jvm.internal.Ref
import org.kodein.di.instance

class NotificationsFragment : BindingFragment<CaptionTextBinding>(LayoutResources.NOTIFICATIONS), HamburgerNotificationsView {

    private val presenterMenu: HamburgerNotificationsPresenter by menuDi.instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by menuDi.instance()

    // Ignores clicks that come less than a second after the last handled one.
    private class ThrottledClickListener(
        private val lastClick: Ref.LongRef,
        private val fragment: NotificationsFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = SystemClock.elapsedRealtime()
            // A click counts only if more than 1,000 ms of elapsedRealtime have passed. For
            // example, with the last handled click at 10,000, a click at 10,800 is dropped and one
            // at 11,001 goes through. A gap of exactly 1,000 is dropped.
            if (now - lastClick.element > 1_000L) {
                lastClick.element = SystemClock.elapsedRealtime()
                fragment.presenterMenu.onNotificationsClicked()
            }
        }
    }

    override fun afterViewCreated() {
        // A new LongRef starting at 0 is made each time the view is created, so the throttle
        // resets with the view, and the first click passes once the clock has run past 1,000 ms.
        binding.root.setOnClickListener(
            ThrottledClickListener(Ref.LongRef(), this@NotificationsFragment)
        )
    }

    /**
     * Only newInstance sets this; a system-recreated instance keeps null, so closeMenu then does
     * nothing.
     */
    private var callback: (() -> Unit)? = null

    override fun initViews(savedInstanceState: Bundle?) {
        presenterMenu.attachView(this, firstTime = savedInstanceState == null)
    }

    override fun setUrlHandler(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CaptionTextBinding =
        CaptionTextBinding.inflate(inflater, container, false)

    override fun closeMenu() {
        callback?.invoke()
    }

    companion object {
        fun newInstance(callback: (() -> Unit)?): NotificationsFragment {
            return NotificationsFragment()
                .apply {
                    this.callback = callback
                }
        }
    }
}
