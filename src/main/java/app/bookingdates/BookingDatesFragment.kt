/*
 * Screen for picking a booking's start and end date and time with the platform date and time
 * pickers. The chosen values live in two Calendar fields that the presenter can reach through the
 * view interface. The presenter opens pickers through view callbacks. A picker result is written
 * into the matching calendar, and the presenter is notified so it can push formatted text back
 * through the set…Text methods. The four text fields are made non-editable, so values change only
 * through the pickers, and every tap is debounced before reaching the presenter.
 */
package app.bookingdates

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.extensions.fragmentTag
import app.base.BindingFragment
import app.config3.requireConfiguration
import app.dialog.ActionDialogFragment
import app.ext.disableEditing
import app.ext.finishActivity
import app.bookingdates.databinding.DialogFormBinding
import booking.dates.selector.BookingDatesSelectorPresenter
import booking.dates.selector.BookingDatesSelectorPresenter.BookingDatesSelectorView
import booking.di3.module
import org.kodein.di.instance
import java.util.Calendar

class BookingDatesFragment : BindingFragment<DialogFormBinding>(R.layout.dialog_form), BookingDatesSelectorView {
    /**
     * Resolved from the Kodein container through a delegated property, so the lookup happens on
     * first use rather than at construction.
     */
    private val presenter: BookingDatesSelectorPresenter by module.instance()

    /**
     * Both calendars start at the moment the fragment is created and are then changed in place by
     * setDate and setTime.
     */
    override var startCalendar: Calendar = Calendar.getInstance()
    override var endCalendar: Calendar = Calendar.getInstance()

    /**
     * This getter and the four below seed a picker with the selected calendar's current fields;
     * MONTH is zero-based, which is the form DatePickerDialog both takes and returns.
     */
    private fun getDayOfMonth(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.DAY_OF_MONTH)
        DateTimeType.END -> endCalendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun getHourOfDay(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.HOUR_OF_DAY)
        DateTimeType.END -> endCalendar.get(Calendar.HOUR_OF_DAY)
    }

    private fun getMinuteOfHour(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.MINUTE)
        DateTimeType.END -> endCalendar.get(Calendar.MINUTE)
    }

    private fun getMonthOfYear(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.MONTH)
        DateTimeType.END -> endCalendar.get(Calendar.MONTH)
    }

    private fun getYearOfDate(dateTimeType: DateTimeType) = when (dateTimeType) {
        DateTimeType.START -> startCalendar.get(Calendar.YEAR)
        DateTimeType.END -> endCalendar.get(Calendar.YEAR)
    }

    /**
     * Calendar.set(year, month, day) leaves hour and minute alone, so picking a date keeps an
     * earlier time: 14:30 on 3 May, then picking 10 June, gives 10 June 14:30.
     */
    private fun setDate(dateTimeType: DateTimeType, year: Int, month: Int, day: Int) {
        when (dateTimeType) {
            DateTimeType.START -> {
                startCalendar.set(year, month, day)
                presenter.updateStartTime()
            }
            DateTimeType.END -> {
                endCalendar.set(year, month, day)
                presenter.updateEndTime()
            }
        }
    }

    /**
     * Only HOUR_OF_DAY and MINUTE change; seconds and milliseconds stay as they were when the
     * calendar was created.
     */
    private fun setTime(dateTimeType: DateTimeType, hour: Int, min: Int) {
        when (dateTimeType) {
            DateTimeType.START -> {
                startCalendar.set(Calendar.HOUR_OF_DAY, hour)
                startCalendar.set(Calendar.MINUTE, min)
                presenter.updateStartDate()
            }
            DateTimeType.END -> {
                endCalendar.set(Calendar.HOUR_OF_DAY, hour)
                endCalendar.set(Calendar.MINUTE, min)
                presenter.updateEndDate()
            }
        }
    }

    /**
     * Called from initViews before the presenter is attached, so the fields can only be filled
     * through the pickers.
     */
    private fun disableDateTimeInput() {
        with(binding) {
            startBookingDateView.disableEditing()
            startBookingTimeView.disableEditing()

            endBookingDateView.disableEditing()
            endBookingTimeView.disableEditing()
        }
    }

    /**
     * Selects which of the two calendars a picker reads from and writes to.
     */
    private enum class DateTimeType {
        START, END
    }

    private fun showDatePicker(type: DateTimeType) {
        // With no attached context, no dialog is shown and nothing changes.
        context?.let {
            val dpd = DatePickerDialog(
                it,
                { _, year, monthOfYear, dayOfMonth -> setDate(type, year, monthOfYear, dayOfMonth) },
                getYearOfDate(type),
                getMonthOfYear(type),
                getDayOfMonth(type)
            )

            // The earliest selectable date is the current instant, read before the same calendar
            // is moved forward below.
            val cal = Calendar.getInstance()
            dpd.datePicker.minDate = cal.timeInMillis

            // Moves forward by the configured number of days: with a limit of 30 on 1 March, the
            // latest selectable date is 31 March at the same time of day.
            with(cal) {
                add(Calendar.DAY_OF_MONTH, requireConfiguration().BOOKING_DATES_LIMIT_END_DATE_IN_DAYS)
            }
            dpd.datePicker.maxDate = cal.timeInMillis

            dpd.show()
        }
    }

    private fun showTimePicker(type: DateTimeType) {
        context?.let {
            // The final true selects the 24-hour clock layout.
            TimePickerDialog(
                it,
                { _, hourOfDay, minute -> setTime(type, hourOfDay, minute) },
                getHourOfDay(type),
                getMinuteOfHour(type),
                true
            ).show()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFormBinding = DialogFormBinding.inflate(inflater, container, false)

    override fun afterViewCreated() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                presenter.onCloseClicked()
            }

            // Each listener keeps its own lastClickTime, starting at 0. A tap is acted on only if
            // more than 1000 ms have passed since the last accepted tap, and ignored taps do not
            // reset the timer. With an accept at 5000 ms, a tap at 5800 is dropped and a tap at
            // 6001 goes through.
            startBookingDateView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onCancelClicked()
                    }
                }
            })

            startBookingTimeView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onConfirmClicked()
                    }
                }
            })

            endBookingDateView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onStartDateClicked()
                    }
                }
            })

            endBookingTimeView.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onEndDateClicked()
                    }
                }
            })

            // Same 1000 ms guard with a separate timer, so a quick double tap sends one
            // availability check.
            checkAvailabilityButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0
                override fun onClick(v: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onCheckAvailability()
                    }
                }
            })
        }
    }

    /**
     * Input is locked before attaching. The second argument is true only on a fresh start, and
     * false when the fragment is restored from saved state.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        disableDateTimeInput()
        presenter.attachView(this, savedInstanceState == null)
    }

    /**
     * The next four callbacks are driven by the presenter; each opens one picker bound to the
     * calendar given here.
     */
    override fun dismissDatesSelector() {
        showTimePicker(DateTimeType.START)
    }

    override fun dismissDatePicker() {
        showDatePicker(DateTimeType.START)
    }

    override fun close() {
        finishActivity()
    }

    /**
     * Skipped when the fragment is not attached, since childFragmentManager and getString both
     * need a host.
     */
    override fun showStartDateError() {
        if (isAdded) {
            val fragTag = ActionDialogFragment::class.fragmentTag()
            with(childFragmentManager.beginTransaction()) {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_error_outlined,
                    iconTint = R.color.error,
                    title = getString(R.string.dialog_title_error_date_in_past),
                    subtitle = getString(R.string.dialog_message_error_date_in_past),
                    action = getString(R.string.dialog_submit_button)
                )

                // Added without a container id, so the dialog fragment shows itself rather than
                // being placed in the layout; the tag comes from the class.
                add(dialog, fragTag)

                commit()
            }
        }
    }

    /**
     * Same dialog pattern as the start error, with its own title, message and button text.
     */
    override fun showEndDateError() {
        if (isAdded) {
            val fragTag = ActionDialogFragment::class.fragmentTag()
            with(childFragmentManager.beginTransaction()) {
                val dialog = ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_error_outlined,
                    iconTint = R.color.error,
                    title = getString(R.string.dialog_title_error_end_date_in_past),
                    subtitle = getString(R.string.dialog_message_error_end_date_in_past),
                    action = getString(R.string.dialog_button_error_end_date_in_past)
                )

                add(dialog, fragTag)

                commit()
            }
        }
    }

    /**
     * The presenter calls these four setters with already formatted strings; each writes into one
     * of the read-only fields.
     */
    override fun setStartTimeText(startDate: String) {
        binding.startBookingDateView.setText(startDate)
    }

    override fun setStartDateText(startTime: String) {
        binding.startBookingTimeView.setText(startTime)
    }

    override fun setEndTimeText(endDate: String) {
        binding.endBookingDateView.setText(endDate)
    }

    override fun setEndDateText(endTime: String) {
        binding.endBookingTimeView.setText(endTime)
    }

    override fun openEndDatePicker() {
        showTimePicker(DateTimeType.END)
    }

    override fun openStartDatePicker() {
        showDatePicker(DateTimeType.END)
    }

    companion object {
        /**
         * No arguments are passed; the screen's state comes from the presenter and its own
         * calendars.
         */
        fun create() = BookingDatesFragment()
    }
}
