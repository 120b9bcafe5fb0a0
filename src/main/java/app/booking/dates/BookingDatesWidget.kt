/*
 * Fragment that shows a booking's start and end date and time, and passes taps to its presenter.
 * When its views are initialized it attaches itself to the presenter. The presenter then pushes
 * ready-made strings into the show methods and can hand back a command through setTapListener.
 * That command is forwarded to the injected navigate function together with the current context.
 */
package app.booking.dates

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.booking.di3.rootModule
import app.booking.dates.databinding.BookingDatesBinding
import org.kodein.di.instance
import resources.ResIdOne
import tq.BookingDatesWidgetPresenter
import navigation.CacheEntry

class BookingDatesWidget : BindingFragment<BookingDatesBinding>(ResIdOne.resourceId),
    BookingDatesWidgetPresenter.BookingDatesWidgetView {

    /**
     * Both are resolved from the widget's root container (rootModule) by their full generic type,
     * on first use.
     */
    private val presenter: BookingDatesWidgetPresenter by rootModule.instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by rootModule.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh creation and false when the fragment is restored from
        // saved state, so the presenter can tell the two apart.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun setTapListener(command: (String) -> CacheEntry) {
        // The context is null while the fragment is detached, and navigate receives it as is.
        navigate(context, command)
    }

    override fun afterViewCreated() {
        binding.root.setOnClickListener(object : View.OnClickListener {
            // Starting at 0 means the first tap passes once the device has been up for more than a
            // second of elapsedRealtime.
            private var lastClickTime = 0L
            // Ignores taps that come within a second of the previous accepted one.
            override fun onClick(v: View?) {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDifference = currentTime - lastClickTime
                // The comparison is strict. With an accepted tap at 5000 ms, a tap at 5600 (diff
                // 600) or at exactly 6000 is ignored, while one at 6100 (diff 1100) is accepted.
                if (timeDifference > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onWidgetTapped()
                }
            }
        })
    }

    override fun showStartDate(startDate: String) {
        binding.startDateView.text = startDate
    }

    override fun showStartTime(startTime: String) {
        binding.startTimeView.text = startTime
    }

    override fun showEndDate(endDate: String) {
        binding.endDateView.text = endDate
    }

    override fun showEndTime(endTime: String) {
        binding.endTimeView.text = endTime
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BookingDatesBinding {
        // attachToRoot is false because the fragment adds the returned root view to the container
        // itself.
        return BookingDatesBinding.inflate(inflater, container, false)
    }

    companion object WidgetFactory {
        fun create(): BookingDatesWidget {
            return BookingDatesWidget()
        }
    }
}
