/*
 * Shows a vehicle's onboarding pages one at a time and lets the rider start the trip from the last
 * page. The fragment is a passive view. initViews wires the buttons and attaches it to
 * TripOnboardingPresenter, which hands over the pages and drives loading, navigation and closing.
 * currentScreen is the page index both sides share. showPage only records the index and reports
 * it, so the views are redrawn only in showCurrentScreen.
 */
package app.onboarding.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.base.BaseLayoutFragment
import app.onboarding.OnboardingPage
import app.onboarding.presentation.TripOnboardingPresenter
import app.trip.di.tripDi
import app.ui.extensions.hide
import app.ui.extensions.show
import navigation.CacheEntry
import org.kodein.di.instance
import seat.code.galnotec.R

/**
 * The trip onboarding: the vehicle's pages one after another; the last one offers "skip next time"
 * and starts the trip.
 */
class TripOnboardingFragment : BaseLayoutFragment(R.layout.trip_onboarding), TripOnboardingPresenter.TripOnboardingView {

    private val presenter: TripOnboardingPresenter by tripDi.instance()
    private val navigate: (Context, (String) -> CacheEntry) -> Unit by tripDi.instance()

    private var pages: List<OnboardingPage> = emptyList()

    /**
     * The view interface exposes this index, so the presenter can read or set it; 0 is the first
     * page.
     */
    override var currentScreen: Int = 0

    override fun initViews(savedInstanceState: Bundle?) {
        val view = requireView()
        view.findViewById<Button>(R.id.onboarding_next).setOnClickListener { showPage(currentScreen + 1) }
        view.findViewById<Button>(R.id.onboarding_start_trip).setOnClickListener {
            presenter.onStartTrip(view.findViewById<CheckBox>(R.id.onboarding_skip_next_time).isChecked)
        }
        // Attach last, once both listeners exist. The flag is true only on a fresh start, not when
        // restoring saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    private fun showPage(position: Int) {
        currentScreen = position
        presenter.onPageSelected(position)
    }

    override fun showVehicleOnboarding(result: List<OnboardingPage>) {
        pages = result
        showPage(0)
    }

    override fun showCurrentScreen() {
        // An index out of range, including on an empty page list, leaves the views as they are.
        val page = pages.getOrNull(currentScreen) ?: return
        val view = requireView()
        view.findViewById<TextView>(R.id.onboarding_title).text = page.title
        view.findViewById<TextView>(R.id.onboarding_subtitle).text = page.subtitle
        // Either the page's own flag or the index ends the list. With three pages, index 2 counts
        // as last even when isLastPage is false.
        val last = page.isLastPage || currentScreen == pages.lastIndex
        listOf<View>(view.findViewById(R.id.onboarding_skip_next_time), view.findViewById(R.id.onboarding_start_trip))
            .forEach { if (last) it.show() else it.hide() }
        view.findViewById<View>(R.id.onboarding_next).apply { if (last) hide() else show() }
    }

    override fun hideScreen() {
        requireView().findViewById<View>(R.id.onboarding_page).hide()
    }

    override fun showContent() {
        requireView().findViewById<View>(R.id.onboarding_page).show()
        hideLoading()
    }

    override fun hideLoading() {
        // Uses a safe call, unlike requireView elsewhere, so a call after the view is gone does
        // nothing instead of throwing.
        view?.findViewById<View>(R.id.onboarding_loading)?.hide()
    }

    override fun navigateTo(destination: (String) -> CacheEntry) {
        // Dropped when the fragment has no context.
        context?.let { navigate(it, destination) }
    }

    override fun close() {
        activity?.finish()
    }
}
