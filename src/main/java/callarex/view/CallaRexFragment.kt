/*
 * Hosts the bookings screen, which shows either a tabbed pager of upcoming and finished bookings
 * or a single finished list in a plain container. initViews attaches this view to the presenter,
 * which then picks a layout by calling showScheduledBookings or showPastBookings. Both the back
 * press and toolbar navigation go through presenter.closeView, and close finishes the host
 * activity. Page changes and navigation clicks send tracking events keyed by tab position, where 0
 * is upcoming and 1 is finished.
 */
package callarex.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import navigation.BackHandler
import app.base.BindingFragment
import app.bookings.di.callaRexDi
import bookings.list.adapter.BookingPagerAdapter
import app.ext.finishActivity
import app.ui.extensions.addFragment
import app.ui.extensions.hide
import app.ui.extensions.show
import callarex.databinding.FragmentBookingsHistoryBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.kodein.di.instance
import res.R
import app.bookings.upcoming.CallaRexPresenter

class CallaRexFragment :
  BindingFragment<FragmentBookingsHistoryBinding>(R.layout.fragment_bookings_history),
  CallaRexPresenter.CallaRexView,
  BackHandler {

  /**
   * Resolved through the Kodein delegate from callaRexDi rather than built here.
   */
  private val presenter: CallaRexPresenter by callaRexDi().instance()

  companion object {
    fun newInstance() = CallaRexFragment()
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBookingsHistoryBinding {
    return FragmentBookingsHistoryBinding.inflate(inflater, container, false)
  }

  override fun initViews(savedInstanceState: Bundle?) {
    // The second argument is true only on a fresh creation, not when the fragment is rebuilt from
    // saved state.
    presenter.attachView(this, savedInstanceState == null)
  }

  override fun onBackPressed(): Boolean {
    presenter.closeView()
    // Returning true consumes the back press, so only the presenter decides how the screen closes.
    return true
  }

  override fun afterViewCreated() {
    binding.toolbar.setNavigationOnClickListener {
      onNavigationClick()
    }

    binding.bookingsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // 0: upcoming bookings tab, 1: finished bookings tab
        when (position) {
          0 -> presenter.trackUpcomingBookingsView()
          1 -> presenter.trackPastBookingsView()
        }
      }
    })
  }

  private fun onNavigationClick() {
    // The selected tab decides which tracking event fires; any other position sends no event but
    // still closes.
    when (binding.bookingsTabLayout.selectedTabPosition) {
      0 -> presenter.trackUpcomingTripsClicked()
      1 -> presenter.trackPastTripsClicked()
    }
    presenter.closeView()
  }

  override fun showScheduledBookings() {
    binding.bookingsTabLayout.show()
    binding.bookingsPager.show()
    binding.bookingsContainer.hide()

    // The adapter must be set first, because TabLayoutMediator.attach throws if the pager has no
    // adapter.
    setupAdapter()
    setupTabs()
  }

  override fun showPastBookings() {
    binding.bookingsTabLayout.hide()
    binding.bookingsPager.hide()
    binding.bookingsContainer.show()

    // The child fragment manager is used only while this fragment is added, so no list is inserted
    // otherwise.
    if (isAdded) {
      childFragmentManager.addFragment(R.id.bookingsContainer, FinishedBookingsFragment.newInstance())
    }
  }

  private fun setupAdapter() {
    // List order sets the pager positions: 0 is upcoming and 1 is finished, matching the tab
    // labels and tracking.
    val fragments = listOf(
      UpcomingBookingsFragment.newInstance(),
      FinishedBookingsFragment.newInstance()
    )
    val adapter = BookingPagerAdapter(this, fragments)
    binding.bookingsPager.adapter = adapter
  }

  private fun setupTabs() {
    TabLayoutMediator(binding.bookingsTabLayout, binding.bookingsPager) { tab, position ->
      configureTab(tab, position)
    }.attach()
  }

  private fun configureTab(tab: TabLayout.Tab, position: Int) {
    tab.text = getString(
      when (position) {
        0 -> R.string.upcoming_bookings_tab
        1 -> R.string.finished_bookings_tab
        else -> 0
      }
    )
  }

  override fun close() {
    finishActivity()
  }
}
