/*
 * Shows the trips history title entry as the view of an injected HamburgerTripsPresenter and
 * forwards throttled taps as onTripsClicked. initViews attaches the presenter and flags a fresh
 * start when there is no saved state. From then on the presenter drives navigation through
 * setUrlHandler, which passes its URL-to-CacheEntry function and the current context to the
 * injected navigate function. It drives closing through closeMenu.
 */
package app.menu2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.binding2.TitleTextBinding
import app.di5.menuDi
import app.menu.presentation.HamburgerTripsPresenter
import app.menu.presentation.HamburgerTripsPresenter.HamburgerTripsView
import navigation.CacheEntry
import res.LayoutResources
import kotlin.jvm.internal.Ref
import org.kodein.di.instance

class TripsHistoryFragment : BindingFragment<TitleTextBinding>(LayoutResources.TRIPS_HISTORY), HamburgerTripsView {

    private val presenter: HamburgerTripsPresenter by menuDi.instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by menuDi.instance()

    // Ignores clicks that come less than a second after the last handled one.
    private class ThrottledClickListener(
        private val lastClick: Ref.LongRef,
        private val fragment: TripsHistoryFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val now = SystemClock.elapsedRealtime()
            // For example, with the last handled tap at 20,000 ms, a tap at 20,400 gives 400 and
            // is ignored, while a tap at 21,500 gives 1,500 and triggers onTripsClicked.
            if (now - lastClick.element > 1_000L) {
                lastClick.element = SystemClock.elapsedRealtime()
                fragment.presenter.onTripsClicked()
            }
        }
    }

    override fun afterViewCreated() {
        binding.root.setOnClickListener(
            ThrottledClickListener(Ref.LongRef(), this@TripsHistoryFragment)
        )
    }

    /**
     * Set only through newInstance. When it is null, closeMenu does nothing, which is also the
     * state after the system recreates the fragment.
     */
    private var callback: (() -> Unit)? = null

    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, firstTime = savedInstanceState == null)
    }

    override fun setUrlHandler(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TitleTextBinding =
        TitleTextBinding.inflate(inflater, container, false)

    override fun closeMenu() {
        callback?.invoke()
    }

    companion object {
        fun newInstance(callback: (() -> Unit)?): TripsHistoryFragment {
            return TripsHistoryFragment()
                .apply {
                    this.callback = callback
                }
        }
    }
}
