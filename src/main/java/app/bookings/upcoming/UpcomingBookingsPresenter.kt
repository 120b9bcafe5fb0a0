/*
 * Fetches upcoming bookings from the injected search source, ten per page in descending order, and
 * hands each successful page to the attached view. Only page 1 drives the loading indicator and
 * the error screen, while failures on later pages are only logged. Every view call is a safe call
 * and is skipped while no view is attached.
 */
package app.bookings.upcoming

import result.Result
import seat.code.galnotec.api.booking.model.BookingStatus
import seat.code.galnotec.api.booking.model.BookingsSortType
import logging.AppLogger
import app.lifecycle.BaseView
import mvp.presenter.LifecyclePresenter
import model.booking.Booking
import model.booking.BookingError
import model.booking.GetBookingParams
import car.search.CarSearchSource

class UpcomingBookingsPresenter(
  private val getBookingsUseCase: CarSearchSource,
) : LifecyclePresenter<UpcomingBookingsPresenter.UpcomingBookingsView>() {

  interface UpcomingBookingsView : BaseView {

    fun clearBookings()

    fun showLoading()

    fun hideLoading()

    fun close()

    fun showError()

    fun showBookings(bookings: List<Booking>)

    fun openBookingDetails(bookingId: String)
  }

  /**
   * Starts over by emptying the view before page 1 is requested again.
   */
  fun refresh() {
    view?.clearBookings()
    loadPage(1)
  }

  private suspend fun requestBookings(params: GetBookingParams): Result<BookingError, List<Booking>> =
    await {
      getBookingsUseCase.search(params)
    }

  /**
   * Page 1 runs the action, and any other page number, including 0 or a negative one, skips it.
   */
  private fun runIfFirstPage(page: Int, action: () -> Unit): Unit = when (page) {
    1 -> action()
    else -> Unit
  }

  /**
   * The flag is ignored, so every attach requests page 1.
   */
  override fun onViewAttached(flag: Boolean) {
    loadPage(1)
  }

  fun showBookingDetails(bookingId: String) {
    view?.openBookingDetails(bookingId)
  }

  fun closeView() = view?.close()

  fun loadPage(page: Int) {
    launchInMainScope {
      runIfFirstPage(page) { view?.showLoading() }
      val result = requestBookings(
        GetBookingParams(
          sort = BookingsSortType.DESCENDANT,
          pageNumber = page,
          pageSize = PAGINATION_LIMIT,
          status = BookingStatus.UPCOMING,
        ),
      )
      when (result) {
        is Result.Success -> view?.showBookings(result.value)
        is Result.Failure -> {
          AppLogger.error("Error getting Bookings on page: $page")
          runIfFirstPage(page) { view?.showError() }
        }
      }
      // Runs after both success and failure, so page 1's loading indicator is hidden either way.
      runIfFirstPage(page) { view?.hideLoading() }
    }
  }

  fun dismissView() = view?.close()

  companion object {

    private const val PAGINATION_LIMIT = 10
  }
}
