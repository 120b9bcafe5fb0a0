/*
 * Shows upcoming bookings as a paged list, opens their details and reloads when the detail screen
 * asks for it. A click goes to presenter.showBookingDetails, and the presenter's
 * openBookingDetails reply launches BookingDetailActivity through detailLauncher. A result code of
 * 111 from that screen triggers presenter.refresh, and clearBookings lets the presenter empty the
 * list. The empty-state button dismisses the screen through the presenter, with the same
 * one-second click debounce as the finished list.
 */
package callarex.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.bookings.di.callaRexDi
import bookings.list.adapter.PassesListAdapter
import app.ext.attachEmptyView
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.createIntent
import app.ui.extensions.hide
import app.ui.extensions.makeInvisible
import app.ui.extensions.show
import callarex.databinding.FragmentUpcomingBookingsBinding
import car.scroll.createListener
import model.booking.Booking
import org.kodein.di.instance
import res.R
import resultcontract.IntentResultContract
import seat.code.galnotec.booking.detail.view.BookingDetailActivity
import app.bookings.upcoming.UpcomingBookingsPresenter

class UpcomingBookingsFragment : BindingFragment<FragmentUpcomingBookingsBinding>(R.layout.fragment_upcoming_bookings),
  UpcomingBookingsPresenter.UpcomingBookingsView {

  private lateinit var adapter: PassesListAdapter
  /**
   * Registered in a property initializer because the Activity Result API requires registration
   * before the fragment reaches STARTED, and later registration throws.
   */
  private val detailLauncher = registerForActivityResult(
    IntentResultContract()
  ) { onDetailResult(it) }

  companion object {
    fun newInstance(): UpcomingBookingsFragment {
      return UpcomingBookingsFragment()
    }
  }

  private val presenter: UpcomingBookingsPresenter by callaRexDi().instance()

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentUpcomingBookingsBinding {
    return FragmentUpcomingBookingsBinding.inflate(inflater, container, false)
  }

  override fun afterViewCreated() {
    // This timestamp belongs to the current view and restarts at 0 whenever afterViewCreated runs
    // again.
    var lastClickTime = 0L
    // Ignores clicks that come less than a second after the last accepted one
    binding.emptyView.showMap.setOnClickListener {
      val now = SystemClock.elapsedRealtime()
      if (now - lastClickTime > 1000L) {
        lastClickTime = SystemClock.elapsedRealtime()
        presenter.dismissView()
      }
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    setupRecycler()
    // The recycler and adapter are set up before attaching, so presenter calls to showBookings or
    // clearBookings find the adapter ready.
    presenter.attachView(this, savedInstanceState == null)
  }

  override fun showLoading() {
    binding.loadingView.loading.start()
    binding.loadingView.root.show()
  }

  override fun hideLoading() {
    binding.loadingView.root.makeInvisible()
    binding.loadingView.loading.stop()
  }

  override fun showError() {
    showErrorDialog {
      presenter.closeView()
    }
  }

  override fun showBookings(bookings: List<Booking>) {
    adapter.addBookings(bookings)
  }

  override fun openBookingDetails(bookingId: String) {
    // Nothing is launched if the fragment has no context or createIntent returns null.
    context?.createIntent(BookingDetailActivity::class.java)?.let {
      // The id is passed to the detail screen as the "extra:bookingId" string extra.
      it.putExtra("extra:bookingId", bookingId)
      detailLauncher.launch(it)
    }
  }

  override fun clearBookings() {
    adapter.clear()
  }

  override fun close() {
    finishActivity()
  }

  private fun setupRecycler() {
    adapter = PassesListAdapter { bookingId ->
      presenter.showBookingDetails(bookingId)
    }.attachEmptyView(binding.upcomingBookings, binding.emptyView.root)
    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    with(binding.upcomingBookings) {
      this.layoutManager = layoutManager
      // The value reported by the scroll listener is passed to loadPage as given.
      addOnScrollListener(
        layoutManager.createListener { presenter.loadPage(it) }
      )
      adapter = this@UpcomingBookingsFragment.adapter
    }
    binding.emptyView.root.hide()
  }

  private fun onDetailResult(result: ActivityResult) {
    // 111 is the result code the detail screen returns when the list has to be reloaded
    if (result.resultCode == 111) {
      // Any other result code, including a cancelled detail screen, leaves the list as it is.
      presenter.refresh()
    }
  }
}
