package app.booking.dates

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.booking.di3.AppDi
import cn.Reflection
import cn.TypeKey
import cn.TypeToken
import kotlin.reflect.KProperty
import resources.ResIdOne
import rq.BookingDatesBinding
import tq.BookingDatesWidgetPresenter
import navigation.CacheEntry
import zm.DependencyGraph

class BookingDatesWidget : BindingFragment<BookingDatesBinding>(ResIdOne.resourceId),
    BookingDatesWidgetPresenter.BookingDatesWidgetView {

    /**
     * Resolved from AppDi.rootModule by full generic type; properties[0] must stay the presenter
     * property.
     */
    private val presenterDelegate: Lazy<BookingDatesWidgetPresenter> =
        DependencyGraph.resolve(
            AppDi.rootModule,
            TypeKey(Reflection.typeOf(PresenterTypeToken().superType), BookingDatesWidgetPresenter::class.java),
            null
        ).provideDelegate(this, properties[0])
    /**
     * The token carries the lambda's full generic type with Function2 as its raw class;
     * properties[1] must stay navigate.
     */
    private val navigateDelegate: Lazy<(Context?, (String) -> CacheEntry) -> Unit> =
        DependencyGraph.resolve(
            AppDi.rootModule,
            TypeKey(Reflection.typeOf(NavigateTypeToken().superType), Function2::class.java),
            null
        ).provideDelegate(this, properties[1])

    private val presenter by presenterDelegate
    private val navigate by navigateDelegate

    /**
     * Subclassing TypeToken keeps the type argument readable at runtime through superType.
     */
    private class PresenterTypeToken : TypeToken<BookingDatesWidgetPresenter>()
    private class NavigateTypeToken : TypeToken<(Context?, (String) -> CacheEntry) -> Unit>()

    override fun initViews(savedInstanceState: Bundle?) {
        /**
         * Passes true only on first creation, and false after a restore from saved state.
         */
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun setTapListener(command: (String) -> CacheEntry) {
        // context is null when the fragment is detached, and it is passed on as is.
        navigate(context, command)
    }

    override fun afterViewCreated() {
        binding.root.setOnClickListener(object : View.OnClickListener {
            // This field lives in the listener, so each view instance has its own one-second
            // window.
            private var lastClickTime = 0L
            // Ignores taps that come within a second of the previous accepted one.
            override fun onClick(v: View?) {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDifference = currentTime - lastClickTime
                // For example, a tap 800 ms after an accepted one is dropped, while one at 1001 ms
                // goes through.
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
        // Passing false leaves attaching the view to the fragment system.
        return BookingDatesBinding.inflate(inflater, container, false)
    }

    companion object WidgetFactory {
        /**
         * The order must match the delegate indexes: presenter is 0 and navigate is 1.
         */
        private val properties =
            arrayOf<KProperty<*>>(
                BookingDatesWidget::presenter,
                BookingDatesWidget::navigate
            )

        fun create(): BookingDatesWidget {
            return BookingDatesWidget()
        }
    }
}
