/*
 * Lets the user change the start and end date and time of one booking, acting as the passive view
 * that EditBookingPresenter drives. Clicks on the four read-only fields go to the presenter. The
 * picker callbacks (showStartDatePicker and the rest) open dialogs whose results are written into
 * two Calendar fields and reported back through the presenter's change methods. The presenter
 * pushes values in through the setDateValue and setText setters and reports validation results as
 * inline field errors or as ActionDialogFragment dialogs. The check-availability button sends a
 * draft built from both calendars and the four field texts.
 */
package edit.booking

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.base.BindingFragment
import app.config3.requireConfiguration
import databinding.SummaryBinding
import app.dialog.ActionDialogFragment
import seat.code.galnotec.R
import app.ext.disableEditing
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import app.booking.di4.AppModule.module as editBookingDi
import java.util.Calendar
import java.util.Date
import dialog.FragmentDialogHelper
import booking7.EditBookingFormFields
import org.kodein.di.instance
import xz.EditBookingPresenter

class EditBookingFragment :
    BindingFragment<SummaryBinding>(R.layout.fragment_edit_booking),
    EditBookingPresenter.EditBookingView {


    /**
     * Resolved from the editBookingDi module through a Kodein property delegate, so the instance
     * is fetched on first access rather than at construction.
     */
    private val presenter: EditBookingPresenter by editBookingDi.instance()
    private val loading: FragmentDialogHelper by editBookingDi.instance()
    /**
     * Both calendars start at the moment the fragment is created and are mutated in place, so a
     * date pick and a later time pick combine into one value that createBookingDraft reads.
     */
    private var reservationStartCalendar: Calendar = Calendar.getInstance()
    private var reservationEndCalendar: Calendar = Calendar.getInstance()

    companion object {
        // Stores the id under "extra:bookingId", the same key bookingId reads. A fragment built
        // without this factory has no argument, and bookingId then throws
        // IllegalArgumentException.
        fun newInstance(bookingId: String) = EditBookingFragment().withArguments(
                "extra:bookingId" to bookingId
        )
    }


    /**
     * Tells the shared picker code which calendar to read and which presenter callback receives
     * the picked value.
     */
    private enum class DateTimeType {
        START,
        END
    }

    override fun initViews(savedInstanceState: Bundle?) {
        suppressKeyboard()
        // The second argument is true only on a fresh start and false when the fragment is
        // recreated from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun afterViewCreated() {
        // The toolbar navigation icon is routed to presenter.onClose, the same call the error and
        // success dialogs make when dismissed.
        binding.toolbar.setNavigationOnClickListener {
            presenter.onClose()
        }
        // Each field gets its own debounced listener bound to a presenter method reference, so
        // repeated taps cannot queue several pickers.
        binding.startBookingDateView.setOnDebouncedClickListener(presenter::onStartDateClicked)
        binding.startBookingTimeView.setOnDebouncedClickListener(presenter::onStartTimeClicked)
        binding.endBookingDateView.setOnDebouncedClickListener(presenter::onEndDateClicked)
        binding.endBookingTimeView.setOnDebouncedClickListener(presenter::onEndTimeClicked)
        // A new draft is built on every accepted click, so it reflects the calendars and texts as
        // they are at that moment.
        binding.checkAvailabilityButton.setOnDebouncedClickListener {
            presenter.onFormChanged(createBookingDraft())
        }
        // Each watcher clears the error only on its own layout. A message set by
        // showStartDateInvalid disappears once that field's text changes, including text set
        // through setStartDateText.
        binding.startBookingDateView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                binding.startBookingDateLayout.error = null
            }
        })
        binding.startBookingTimeView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                binding.startBookingTimeLayout.error = null
            }
        })
        binding.endBookingDateView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                binding.endBookingDateLayout.error = null
            }
        })
        binding.endBookingTimeView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                binding.endBookingTimeLayout.error = null
            }
        })
    }

    // Ignores clicks that arrive within one second of the last accepted one.
    private inline fun View.setOnDebouncedClickListener(crossinline onClick: () -> Unit) {
        // lastClickTime lives in this closure, so every view keeps its own timer. It starts at 0,
        // so in practice the first click passes because elapsedRealtime counts from boot.
        var lastClickTime = 0L
        setOnClickListener {
            // The comparison is strictly greater than 1000 and rejected clicks do not reset the
            // timer. For example, accepted at 5000 ms, ignored at 5800 and at 6000, accepted at
            // 6001.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                onClick()
            }
        }
    }

    /**
     * All four fields are made non-editable before the presenter attaches, so their text comes
     * from pickers and setters rather than the keyboard.
     */
    private fun suppressKeyboard() {
        binding.startBookingDateView.disableEditing()
        binding.startBookingTimeView.disableEditing()
        binding.endBookingDateView.disableEditing()
        binding.endBookingTimeView.disableEditing()
    }

    /**
     * Uses getColor with a null theme. Only the text colour and enabled state change; the
     * background set by disable is left as it is.
     */
    private fun EditText.enable() {
        setTextColor(resources.getColor(R.color.text_enabled, null))
        isEnabled = true
    }

    /**
     * Besides greying the text, clears the field background to transparent.
     */
    private fun EditText.disable() {
        setTextColor(resources.getColor(R.color.text_disabled, null))
        setBackgroundColor(resources.getColor(android.R.color.transparent, null))
        isEnabled = false
    }

    private fun showDatePickerFor(type: DateTimeType) {
        // When the fragment is not attached there is no context, and the picker is silently not
        // shown.
        context?.let { contextNotNull ->
            val calendarToEdit = calendarFor(type)
            // The dialog opens on the calendar's current date. Calendar.MONTH is zero-based, as
            // DatePickerDialog expects, so 15 March is passed as month 2 with no offset.
            DatePickerDialog(
                    contextNotNull,
                    { _, year, monthOfYear, dayOfMonth -> onDatePicked(type, year, monthOfYear, dayOfMonth) },
                    calendarToEdit[Calendar.YEAR],
                    calendarToEdit[Calendar.MONTH],
                    calendarToEdit[Calendar.DAY_OF_MONTH]
            ).apply {
                // Only dates from now up to the configured number of days ahead can be picked.
                Calendar.getInstance().let { minDate ->
                    datePicker.minDate = minDate.timeInMillis
                    // minDate was already assigned from this calendar, so adding days here moves
                    // only the upper bound. With a limit of 30 and today 1 May, the last
                    // selectable day is 31 May.
                    minDate.add(Calendar.DAY_OF_MONTH, requireConfiguration().BOOKING_DATES_LIMIT_END_DATE_IN_DAYS)
                    datePicker.maxDate = minDate.timeInMillis
                }
            }.show()
        }
    }

    private fun showTimePickerFor(type: DateTimeType) {
        context?.let { contextNotNull ->
            val calendarToEdit = calendarFor(type)
            // The final true selects 24-hour mode. The dialog is prefilled with the calendar's
            // hour and minute.
            val d =TimePickerDialog(
                contextNotNull,
                { _, hourOfDay, minute -> onTimePicked(type, hourOfDay, minute) },
                calendarToEdit[Calendar.HOUR_OF_DAY],
                calendarToEdit[Calendar.MINUTE],
                true
            )
            d.show()
        }
    }

    /**
     * Returns the field object itself, not a copy. The pickers use it only to read their initial
     * values.
     */
    private fun calendarFor(type: DateTimeType) =
        when (type) {
            DateTimeType.START -> reservationStartCalendar
            DateTimeType.END -> reservationEndCalendar
        }

    private fun onDatePicked(type: DateTimeType, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        when (type) {
            DateTimeType.START -> {
                // set(year, month, day) changes only the date fields, so the hour and minute from
                // an earlier time pick or setter are kept. The time property then hands the
                // presenter a Date snapshot.
                reservationStartCalendar.set(year, monthOfYear, dayOfMonth)
                presenter.onStartDateChanged(reservationStartCalendar.time)
            }
            DateTimeType.END -> {
                reservationEndCalendar.set(year, monthOfYear, dayOfMonth)
                presenter.onEndDateChanged(reservationEndCalendar.time)
            }
        }
    }

    private fun onTimePicked(
        type: DateTimeType,
        hourOfDay: Int,
        minute: Int,
    ) {
        when (type) {
            DateTimeType.START -> {
                // Only hour and minute are set. Seconds and milliseconds keep whatever the
                // calendar already held, for example those of the creation moment from
                // getInstance.
                reservationStartCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                reservationStartCalendar.set(Calendar.MINUTE, minute)
                presenter.onStartTimeChanged(reservationStartCalendar.time)
            }
            DateTimeType.END -> {
                reservationEndCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                reservationEndCalendar.set(Calendar.MINUTE, minute)
                presenter.onEndTimeChanged(reservationEndCalendar.time)
            }
        }
    }

    /**
     * Carries both the calendar Dates and the raw field texts; an empty field yields an empty
     * string.
     */
    private fun createBookingDraft() = EditBookingFormFields(
            reservationStart = reservationStartCalendar.time,
            reservationEnd = reservationEndCalendar.time,
            reservationStartDateField = binding.startBookingDateView.text.toString(),
            reservationStartTimeField = binding.startBookingTimeView.text.toString(),
            reservationEndDateField = binding.endBookingDateView.text.toString(),
            reservationEndTimeField = binding.endBookingTimeView.text.toString()
    )

    /**
     * Clears all four inline errors without touching field values or calendars.
     */
    override fun refreshForm() {
        binding.startBookingDateLayout.error = null
        binding.startBookingTimeLayout.error = null
        binding.endBookingDateLayout.error = null
        binding.endBookingTimeLayout.error = null
    }

    override fun showReservationStart() = binding.reservationStart.show()

    /**
     * Start date and start time are always enabled or disabled together, as are the two end fields
     * below.
     */
    override fun enableStartDate() {
        binding.startBookingDateView.enable()
        binding.startBookingTimeView.enable()
    }

    override fun disableStartDate() {
        binding.startBookingDateView.disable()
        binding.startBookingTimeView.disable()
    }

    override fun hideReservationStart() = binding.reservationStart.hide()

    override fun showReservationEnd() = binding.reservationEnd.show()

    override fun enableEndDate() {
        binding.endBookingDateView.enable()
        binding.endBookingTimeView.enable()
    }

    override fun disableEndDate() {
        binding.endBookingDateView.disable()
        binding.endBookingTimeView.disable()
    }

    override fun hideReservationEnd() = binding.reservationEnd.hide()

    /**
     * Does nothing when the fragment is detached and activity is null.
     */
    override fun setActivityResult(resultCode: Int) {
        activity?.setResult(resultCode)
    }

    override fun close() {
        finishActivity()
    }

    /**
     * Both loading calls pass this fragment to the helper, so showing and dismissing refer to the
     * same host.
     */
    override fun showLoading() =
        loading.showDialog(this)


    override fun hideLoading() = loading.dismissDialog(this)

    override fun showError() {
        // Dismissing the generic error dialog closes the screen through the presenter.
        showErrorDialog {
            presenter.onClose()
        }
    }

    override fun showEndDatePicker() {
        showDatePickerFor(DateTimeType.END)
    }

    override fun showStartDatePicker() {
        showDatePickerFor(DateTimeType.START)
    }

    override fun showStartTimePicker() {
        showTimePickerFor(DateTimeType.START)
    }

    override fun showEndTimePicker() {
        showTimePickerFor(DateTimeType.END)
    }

    override fun showSaveSuccess() {
        // The isAdded guard matters because getString and childFragmentManager need an attached
        // fragment, and getString throws when detached.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                        ActionDialogFragment.newInstance(
                                icon = R.drawable.ic_success,
                                iconTint = R.color.success,
                                title = getString(R.string.edit_booking_screen_success_dialog_title),
                                action = getString(R.string.general_dialog_button_understood),
                                isCancelable = true,
                                onDismiss = presenter::onClose
                        ),
                        tag
                )
                commit()
            }
        }
    }

    /**
     * Reports that the booked articles are not available for the chosen period.
     */
    override fun showSaveFailed() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                        ActionDialogFragment.newInstance(
                                icon = R.drawable.ic_warning,
                                iconTint = R.color.warning,
                                title = getString(R.string.edit_booking_articles_notavailable_title),
                                subtitle = getString(R.string.edit_booking_articles_notavailable_subtitle),
                                action = getString(R.string.general_dialog_button_understood)
                        ),
                        tag
                )
                commit()
            }
        }
    }

    /**
     * Reports a start date beyond the allowed range, with the same dialog pattern as the other
     * warnings.
     */
    override fun showStartDateTooFar() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                        ActionDialogFragment.newInstance(
                                icon = R.drawable.ic_warning,
                                iconTint = R.color.warning,
                                title = getString(R.string.edit_booking_startdate_toofar_title),
                                subtitle = getString(R.string.edit_booking_startdate_toofar_subtitle),
                                action = getString(R.string.general_dialog_button_understood)
                        ),
                        tag
                )
                commit()
            }
        }
    }

    /**
     * Reports that the chosen period overlaps another booking.
     */
    override fun showConflict() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                        ActionDialogFragment.newInstance(
                                icon = R.drawable.ic_warning,
                                iconTint = R.color.warning,
                                title = getString(R.string.edit_booking_bookings_overlapping_title),
                                subtitle = getString(R.string.edit_booking_bookings_overlapping_subtitle),
                                action = getString(R.string.general_dialog_button_understood)
                        ),
                        tag
                )
                commit()
            }
        }
    }

    /**
     * Reports a start that falls after the end.
     */
    override fun showStartAfterEndDate() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                        ActionDialogFragment.newInstance(
                                icon = R.drawable.ic_warning,
                                iconTint = R.color.warning,
                                title = getString(R.string.edit_booking_startafterenddate_title),
                                subtitle = getString(R.string.edit_booking_startafterenddate_subtitle),
                                action = getString(R.string.general_dialog_button_understood)
                        ),
                        tag
                )
                commit()
            }
        }
    }

    /**
     * Reports a start that lies before the current moment.
     */
    override fun showStartBeforeNow() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().run {
                add(
                        ActionDialogFragment.newInstance(
                                icon = R.drawable.ic_warning,
                                iconTint = R.color.warning,
                                title = getString(R.string.edit_booking_startbeforecurrent_title),
                                subtitle = getString(R.string.edit_booking_startbeforecurrent_subtitle),
                                action = getString(R.string.general_dialog_button_understood)
                        ),
                        tag
                )
                commit()
            }
        }
    }

    /**
     * Read from the arguments on every access. A missing value throws IllegalArgumentException
     * with the message below.
     */
    override val bookingId: String
        get() = requireNotNull(arguments?.getString("extra:bookingId")) {
            "The booking id argument must not be null."
        }

    override fun showEndTimeInvalid() {
        // Focus is requested before the error is set so the message appears on the field the user
        // must correct. The matching TextWatcher clears it on the next text change.
        binding.endBookingTimeView.requestFocus()
        binding.endBookingTimeLayout.error = getString(R.string.edit_booking_endtime_invalid)
    }

    override fun showStartTimeInvalid() {
        binding.startBookingTimeView.requestFocus()
        binding.startBookingTimeLayout.error = getString(R.string.edit_booking_starttime_invalid)
    }

    override fun showEndDateInvalid() {
        binding.endBookingDateView.requestFocus()
        binding.endBookingDateLayout.error = getString(R.string.edit_booking_enddate_invalid)
    }

    override fun showStartDateInvalid() {
        binding.startBookingDateView.requestFocus()
        binding.startBookingDateLayout.error = getString(R.string.edit_booking_startdate_invalid)
    }

    /**
     * Replaces the calendar's whole time, including hour and minute, so a later date pick keeps
     * this time of day. The visible text is updated separately through setStartDateText.
     */
    override fun setStartDateValue(date: Date) {
        reservationStartCalendar.time = date
    }

    /**
     * Same as the start setter; the end picker opens on this value.
     */
    override fun setEndDateValue(date: Date) {
        reservationEndCalendar.time = date
    }

    /**
     * setText fires the field's TextWatcher, which clears any pending error on
     * startBookingDateLayout.
     */
    override fun setStartDateText(reservationStartDate: String) {
        binding.startBookingDateView.setText(reservationStartDate)
    }

    override fun setStartTimeText(reservationStartTime: String) {
        binding.startBookingTimeView.setText(reservationStartTime)
    }

    override fun setEndDateText(reservationEndDate: String) {
        binding.endBookingDateView.setText(reservationEndDate)
    }

    override fun setEndTimeText(reservationEndTime: String) {
        binding.endBookingTimeView.setText(reservationEndTime)
    }

    /**
     * Inflates with attachToParent false so the root view is returned unattached.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = SummaryBinding.inflate(inflater, parent, false)
}
