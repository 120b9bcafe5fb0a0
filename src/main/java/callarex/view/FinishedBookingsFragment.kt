/*
 * Shows a paged list of finished bookings driven by FinishedBookingsPresenter. initViews builds
 * the recycler before attaching the presenter, so the adapter exists when the presenter pushes
 * showBookings. Scrolling asks the presenter for the next page, and each result is added to the
 * adapter. A click passes both booking ids to the presenter, whose showBookingDetails reply is
 * handed to the injected navigate function.
 */
package callarex.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.bookings.di.callaRexDi
import bookings.list.adapter.BookingAdapter
import navigation.CacheEntry
import app.ext.attachEmptyView
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.hide
import app.ui.extensions.makeInvisible
import app.ui.extensions.show
import callarex.databinding.FragmentFinishedBookingsBinding
import car.scroll.createListener
import model.booking.Booking
import org.kodein.di.instance
import res.R
import app.bookings.upcoming.FinishedBookingsPresenter

class FinishedBookingsFragment : BindingFragment<FragmentFinishedBookingsBinding>(R.layout.fragment_finished_bookings),
  FinishedBookingsPresenter.FinishedBookingsView {

  private val presenter: FinishedBookingsPresenter by callaRexDi().instance()

  companion object {
    fun newInstance(): FinishedBookingsFragment {
      return FinishedBookingsFragment()
    }
  }

  /**
   * Injected function that takes the context and the presenter's command and performs the
   * navigation.
   */
  private val navigate: (Context?, command: (String) -> CacheEntry) -> Unit by callaRexDi().instance()

  private lateinit var adapter: BookingAdapter

  override fun initViews(savedInstanceState: Bundle?) {
    setupRecycler()
    presenter.attachView(this, savedInstanceState == null)
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentFinishedBookingsBinding {
    return FragmentFinishedBookingsBinding.inflate(inflater, container, false)
  }

  override fun afterViewCreated() {
    // A local variable captured by the listener, reset to 0 each time afterViewCreated runs. For
    // example, after a click is accepted at 5000 ms, a click at 5800 ms is ignored because 800 is
    // not over 1000, while one at 6100 ms is accepted.
    var lastClickTime = 0L
    // Ignores clicks that come less than a second after the last accepted one
    binding.emptyView.showMap.setOnClickListener {
      val now = SystemClock.elapsedRealtime()
      if (now - lastClickTime > 1000L) {
        lastClickTime = SystemClock.elapsedRealtime()
        presenter.onEmptyStateShown()
      }
    }
  }

  override fun showError() {
    showErrorDialog {
      // The dialog's action closes the screen through the presenter, not directly.
      presenter.closeView()
    }
  }

  override fun showLoading() {
    binding.loadingView.loading.start()
    binding.loadingView.root.show()
  }

  override fun hideLoading() {
    binding.loadingView.root.makeInvisible()
    binding.loadingView.loading.stop()
  }

  private fun setupRecycler() {
    // The value of attachEmptyView, which links the adapter to the recycler and the empty view, is
    // what gets stored.
    adapter = BookingAdapter { bookingId, bookingReferenceId ->
      presenter.onBookingClicked(bookingId, bookingReferenceId)
    }.attachEmptyView(binding.finishedBookings, binding.emptyView.root)
    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    with(binding.finishedBookings) {
      this.layoutManager = layoutManager
      // The value reported by the scroll listener is passed to loadNextPage as given.
      addOnScrollListener(
        layoutManager.createListener { presenter.loadNextPage(it) }
      )
      adapter = this@FinishedBookingsFragment.adapter
    }
    // The empty view starts hidden.
    binding.emptyView.root.hide()
  }

  override fun showBookings(bookings: List<Booking>) {
    adapter.addBookings(bookings)
  }

  override fun showBookingDetails(command: (String) -> CacheEntry) {
    // The context may be null if the fragment is detached, and it is passed on unchanged.
    navigate(context, command)
  }

  override fun close() {
    finishActivity()
  }
}
