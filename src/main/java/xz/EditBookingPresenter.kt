/*
 * Drives an edit screen for a booking's reservation start and end. It loads the booking when a
 * view attaches, then fills, shows or hides, and enables the date and time inputs from the
 * booking's fields. Saving runs a chain of checks before the update. Loading and saving both run
 * as coroutines on the main scope, with loading shown around the work. The last loaded booking is
 * kept in one field that validation, the time checks and the update parameters all read, so a save
 * only makes sense after a successful load; each failure is routed by its type to a matching view
 * message.
 */
package xz

import result.Result
import result.ResultFactory
import result.flatMap
import arrow.core.zip
import arrow.core.NonEmptyList as ValidationErrors
import arrow.core.Validated as Validation
import arrow.typeclasses.Semigroup as Combinable
import app.ext.noOpBinding
import date.format.DateFormatter
import app.lifecycle.BaseView
import mvp.presenter.LifecyclePresenter
import booking7.Booking
import booking7.BookingFieldName
import booking7.BookingFormAction
import booking7.EditBookingFormFields
import booking7.UpdateBookingParams
import wz.GetBookingUseCase
import wz.UpdateBookingUseCase
import java.util.Date

/**
 * Its only collaborators are the two use cases and the formatter. All screen output goes through
 * the nullable view, so each call is skipped when no view is attached.
 */
internal class EditBookingPresenter(
    private val getBookingUseCase: GetBookingUseCase,
    private val updateBookingUseCase: UpdateBookingUseCase,
    private val dateFormatter: DateFormatter
) : LifecyclePresenter<EditBookingPresenter.EditBookingView>() {

    /**
     * Set on any successful fetch, even one without fields, and never cleared. While it is null,
     * onFormChanged shows an error, and isFieldEnabled and isFieldValid return false.
     */
    private var booking: Booking? = null

    /**
     * Fetches on every attach, not only the first, so reattaching reloads and rebinds the booking.
     */
    override fun onViewAttached(firstTime: Boolean) {
        fetchBooking()
    }

    /**
     * These four handlers only reformat the picked value into the matching text and store nothing;
     * the edits reach the presenter later through the form object passed to onFormChanged.
     */
    fun onEndDateChanged(endDate: Date) {
        val text = dateFormatter.formatShortDate(endDate)
        view?.setEndDateText(text)
    }

    fun onStartDateChanged(startDate: Date) {
        val text = dateFormatter.formatShortDate(startDate)
        view?.setStartDateText(text)
    }

    fun onEndTimeChanged(endDate: Date) {
        val text = dateFormatter.formatTime(endDate)
        view?.setEndTimeText(text)
    }

    fun onStartTimeChanged(startDate: Date) {
        val text = dateFormatter.formatTime(startDate)
        view?.setStartTimeText(text)
    }

    fun onStartDateClicked() = view?.showStartDatePicker()

    fun onStartTimeClicked() = view?.showStartTimePicker()

    fun onEndDateClicked() = view?.showEndDatePicker()

    fun onEndTimeClicked() = view?.showEndTimePicker()

    fun onClose() = view?.close()

    private fun fetchBooking() {
        launchInMainScope {
            // Without a booking id the coroutine ends before showLoading, so no loading state is
            // left on.
            val bookingId = view?.bookingId ?: return@launchInMainScope
            view?.showLoading()
            val bookingDetailsResult = getBooking(bookingId)
            bookingDetailsResult.fold(
                success = {
                    booking = it

                    if (it.hasFields) {
                        // Binding only happens when the booking has fields; otherwise the booking
                        // is still stored, but an error is shown.
                        bindBooking(it)
                    } else {
                        view?.showError()
                    }
                },
                failure = { view?.showError() }
            )
            // Runs after either branch, so loading is hidden on success and on failure alike.
            view?.hideLoading()
        }
    }

    /**
     * An edit that leaves both reservation times equal to the loaded ones reports success without
     * calling the update use case.
     */
    fun onFormChanged(formFields: EditBookingFormFields) {

        booking?.let {
            if (isUnchanged(it, formFields)) {
                view?.showSaveSuccess()
            } else {
                verifyAndUpdateBooking(formFields)
            }
        } ?: run {
            view?.showError()
        }
    }

    private fun verifyAndUpdateBooking(editBooking: EditBookingFormFields) {

        launchInMainScope {

            view?.showLoading()

            // The steps run in order: refresh the view's form, validate the required fields, check
            // the times, then send the update. Each later step is reached through flatMap on the
            // previous result, so the failure's type tells the fold below which handler to use.
            val verifyBookingStateResult = computeBookingState()

            val validationResult = verifyBookingStateResult.flatMap {
                combineValidations(editBooking)
            }

            val bookingTimesResult = validationResult.flatMap {
                checkBookingTimes(editBooking)
            }

            val updateBookingResult = bookingTimesResult.flatMap {
                val updateBookingParams = computeBookingDates(editBooking)
                updateBooking(updateBookingParams)
            }

            // Failures are sorted by type. A validation error list shows each field message, a
            // BookingEvent shows a time message, and a BookingFormAction from the update maps to
            // its own message. Anything else, such as the RetryAction from computeBookingState,
            // shows the generic error.
            updateBookingResult.fold(
                success = {
                    view?.setActivityResult(222)
                    view?.showSaveSuccess()
                },
                failure = {
                    when (it) {
                        is ValidationErrors<*> -> dispatchActions(it
                            .filterIsInstance<PresenterAction>())
                        is BookingEvent -> dispatchEvent(it)
                        is BookingFormAction -> dispatchFailure(it)
                        else -> view?.showError()
                    }
                }
            )

            // Placed after the fold, so loading is hidden for both outcomes.
            view?.hideLoading()
        }
    }

    /**
     * Maps each update failure to a message: Cancel to start-too-far, Reset to conflict, Submit to
     * the generic error, and Dismiss to save-failed. Any other action shows nothing.
     */
    private fun dispatchFailure(action: BookingFormAction) {
        when (action) {
            BookingFormAction.Cancel -> {
                view?.showStartDateTooFar()

            }
            BookingFormAction.Reset -> {
                view?.showConflict()

            }
            BookingFormAction.Submit -> {
                view?.showError()

            }
            BookingFormAction.Dismiss -> {
                view?.showSaveFailed()

            }
            else -> {
            }
        }
    }

    /**
     * BookingNotStartedEvent comes from a start before now, and BookingEndedEvent from a start not
     * before the end; the else branch shows nothing.
     */
    private fun dispatchEvent(action: BookingEvent) {
        when (action) {
            BookingEvent.BookingNotStartedEvent -> {
                view?.showStartBeforeNow()

            }
            BookingEvent.BookingEndedEvent -> {
                view?.showStartAfterEndDate()

            }
            else -> {
            }
        }
    }

    /**
     * Every collected error is shown, so one save can bring up several field messages. RetryAction
     * goes to noOpBinding instead of a view message.
     */
    private fun dispatchActions(actions: List<PresenterAction>) {

        for (action in actions) {
            when (action) {
                PresenterAction.EndTimeInvalidAction -> view?.showEndTimeInvalid()
                PresenterAction.StartTimeInvalidAction -> view?.showStartTimeInvalid()
                PresenterAction.EndDateInvalidAction -> view?.showEndDateInvalid()
                PresenterAction.StartDateInvalidAction -> view?.showStartDateInvalid()
                PresenterAction.RetryAction -> noOpBinding()
            }
        }
    }

    // Fails with RetryAction when no view is attached
    private fun computeBookingState() = view?.let { v ->
        v.refreshForm()
        // On success the form has been refreshed before validation reads the fields.
        ResultFactory.success(Unit)
    } ?: run {
        ResultFactory.failure(PresenterAction.RetryAction)
    }

    /**
     * If the start field is not editable, the check passes whatever the end holds. Example: with
     * the start editable, a start one minute before now fails with BookingNotStartedEvent. With
     * both editable, a start at 10:00 and an end at 09:00 on the same future day fail with
     * BookingEndedEvent, and so do equal start and end times.
     */
    private fun checkBookingTimes(
        formFields: EditBookingFormFields
    ): Result<BookingEvent, Unit> {

        val start = formFields.reservationStartIfValid?.time ?: 0L
        // A missing or invalid time becomes 0L. When the end is editable, an invalid end therefore
        // makes any start that is not before now fail the start >= end test.
        val end = formFields.reservationEndIfValid?.time ?: 0L

        return if (!isFieldEnabled(booking,
                BookingFieldName.RESERVATION_START)) {
            ResultFactory.success(Unit)
        } else if (start < Date().time) {
            ResultFactory.failure(BookingEvent.BookingNotStartedEvent)
        } else if (isFieldEnabled(booking,
                BookingFieldName.RESERVATION_END) &&
            start >= end) {
            ResultFactory.failure(BookingEvent.BookingEndedEvent)
        } else {
            ResultFactory.success(Unit)
        }
    }

    /**
     * Runs the fetch through await and returns its result for fetchBooking to fold.
     */
    private suspend fun getBooking(id: String) = await {
        getBookingUseCase.execute(id)
    }

    /**
     * Sends the view's current booking id, or an empty string when the view or its id is gone.
     */
    private suspend fun updateBooking(updateBooking: UpdateBookingParams): Result<BookingFormAction, Unit> =
        await {
            updateBookingUseCase.execute(
                view?.bookingId ?: "",
                updateBooking
            )
        }

    /**
     * Compares the form's valid values with the loaded booking. Two nulls count as equal, so a
     * booking with no times and a form with no valid times counts as unchanged.
     */
    private fun isUnchanged(localData: Booking, formFields: EditBookingFormFields): Boolean {
        return localData.reservationStart == formFields.reservationStartIfValid &&
            localData.reservationEnd == formFields.reservationEndIfValid
    }

    /**
     * Start is bound before end. Each side shows its values, then sets its visibility and
     * editability from its field.
     */
    private fun bindBooking(booking: Booking) {
        bindStartDate(booking)

        bindEndDate(booking)
    }

    private fun displayEndDateFields(endDate: Date) {
        view?.setEndDateText(dateFormatter.formatShortDate(endDate))
        view?.setEndTimeText(dateFormatter.formatTime(endDate))
        view?.setEndDateValue(endDate)
    }

    /**
     * The end date is displayed even if the booking has no RESERVATION_END field. In that case
     * hideReservationEnd then runs.
     */
    private fun bindEndDate(booking: Booking) = booking.let { bk ->
        bk.reservationEnd?.let { displayEndDateFields(it) }

        bk.findField(BookingFieldName.RESERVATION_END)?.let {
            setEndDateEnabled(it.isEditable)

            view?.showReservationEnd()

        } ?: run {
            // A missing end field hides the end inputs, as a missing start field hides the start.
            view?.hideReservationEnd()
        }
    }

    private fun displayStartDateFields(startDate: Date) {
        view?.setStartDateText(dateFormatter.formatShortDate(startDate))
        view?.setStartTimeText(dateFormatter.formatTime(startDate))
        view?.setStartDateValue(startDate)
    }

    /**
     * A start value is displayed even without a RESERVATION_START field. The field's presence
     * alone decides show or hide, and its isEditable flag decides enable or disable.
     */
    private fun bindStartDate(booking: Booking) = booking.let { bk ->
        bk.reservationStart?.let { displayStartDateFields(it) }

        bk.findField(BookingFieldName.RESERVATION_START)?.let {
            setStartDateEnabled(it.isEditable)

            view?.showReservationStart()

        } ?: run {
            view?.hideReservationStart()
        }
    }

    private fun setEndDateEnabled(endDateEnabled: Boolean) = if (endDateEnabled)
        view?.enableEndDate()
    else
        view?.disableEndDate()

    private fun setStartDateEnabled(startDateEnabled: Boolean) = if (startDateEnabled)
        view?.enableStartDate()
    else
        view?.disableStartDate()

    /**
     * True only when the booking has the field and it is both editable and required; the elvis
     * defaults make a missing field or booking false.
     */
    private fun isFieldValid(booking: Booking?, fieldName: BookingFieldName): Boolean {
        return booking?.findField(fieldName).let {
            it?.isEditable ?: false &&
                it?.isRequired ?: false
        }
    }

    // Accumulates the errors of all four fields instead of stopping at the first one
    private fun combineValidations(
        formFields: EditBookingFormFields
    ) : Result<ValidationErrors<PresenterAction>, Unit> {

        val startDateEditField = startDateAction(formFields)
        val startTimeEditField = startTimeAction(formFields)
        val endTimeEditField = endTimeAction(formFields)
        val endDateEditField = endDateAction(formFields)

        // The nonEmptyList semigroup concatenates the error lists of invalid inputs, so two blank
        // fields yield a two-element list that the fold turns into a failure.
        val combinable = Combinable.nonEmptyList<PresenterAction>()

        return startDateEditField.zip(
            combinable, startTimeEditField, endTimeEditField, endDateEditField
        ) { _, _, _, _ -> Unit }.fold({ ResultFactory.failure(it) }, { ResultFactory.success(it) })
    }

    /**
     * Unlike isFieldValid, only editability counts here; a missing field or booking gives false.
     */
    private fun isFieldEnabled(booking: Booking?, fieldName: BookingFieldName): Boolean {
        return booking?.findField(fieldName).let {
            it?.isEditable ?: false
        }
    }

    /**
     * Each date is sent only when its field is editable and the form value differs from the loaded
     * one; otherwise it is null. Example: with the start editable and moved one hour and the end
     * unchanged, this gives UpdateBookingParams(newStart, null).
     */
    private fun computeBookingDates(formFields: EditBookingFormFields): UpdateBookingParams {

        val startDate =
            formFields.reservationStartIfValid.takeIf {
                isFieldEnabled(booking, BookingFieldName.RESERVATION_START) &&
                    it != booking?.reservationStart
            }

        val editEndDate =
            formFields.reservationEndIfValid.takeIf {
                isFieldEnabled(booking, BookingFieldName.RESERVATION_END) &&
                    it != booking?.reservationEnd
            }

        return UpdateBookingParams(startDate, editEndDate)
    }

    /**
     * Blank start date text fails only when the start field is editable and required; otherwise
     * the field passes unchecked.
     */
    private fun startDateAction(formFields: EditBookingFormFields) = when {
        !isFieldValid(
            booking,
            BookingFieldName.RESERVATION_START
        ) ->
            Validation.validNel(Unit)
        formFields.reservationStartDateField.isBlank() ->
            Validation.invalidNel<PresenterAction, Unit>(
                PresenterAction.StartDateInvalidAction)
        else -> Validation.validNel(Unit)
    }

    /**
     * Same rule as startDateAction, applied to the end date text and the RESERVATION_END field.
     */
    private fun endDateAction(
        formFields: EditBookingFormFields) = when {
        !isFieldValid(booking,
            BookingFieldName.RESERVATION_END) ->
            Validation.validNel(Unit)
        formFields.reservationEndDateField.isBlank() -> Validation.invalidNel<PresenterAction, Unit>(
            PresenterAction.EndDateInvalidAction)
        else -> Validation.validNel(Unit)
    }

    /**
     * Same rule, applied to the end time text; it shares the RESERVATION_END field with
     * endDateAction.
     */
    private fun endTimeAction(formFields: EditBookingFormFields) = when {
        !isFieldValid(booking,
            BookingFieldName.RESERVATION_END) ->
            Validation.validNel(Unit)
        formFields.reservationEndTimeField.isBlank() -> Validation.invalidNel<PresenterAction
        , Unit>(PresenterAction.EndTimeInvalidAction)
        else -> Validation.validNel(Unit)
    }

    /**
     * Same rule, applied to the start time text; it shares the RESERVATION_START field with
     * startDateAction.
     */
    private fun startTimeAction(formFields: EditBookingFormFields) = when {
        !isFieldValid(
            booking,
            BookingFieldName.RESERVATION_START
        ) ->
            Validation.validNel(Unit)
        formFields.reservationStartTimeField.isBlank()
        -> Validation.invalidNel<PresenterAction, Unit>(PresenterAction.StartTimeInvalidAction)
        else -> Validation.validNel(Unit)
    }

    /**
     * The presenter only calls these methods. bookingId is read at fetch and update time, and
     * refreshForm is called at the start of each save.
     */
    interface EditBookingView : BaseView {

        val bookingId: String?

        fun showSaveSuccess()

        fun showError()

        fun showStartDateTooFar()

        fun showConflict()

        fun showSaveFailed()

        fun showLoading()

        fun hideLoading()

        fun hideReservationStart()

        fun setStartDateText(date: String)

        fun setStartDateValue(date: Date)

        fun enableStartDate()

        fun disableStartDate()

        fun setStartTimeText(time: String)

        fun setEndDateText(date: String)

        fun setEndDateValue(date: Date)

        fun enableEndDate()

        fun disableEndDate()

        fun hideReservationEnd()

        fun setEndTimeText(time: String)

        fun showStartDateInvalid()

        fun showReservationStart()

        fun showEndDateInvalid()

        fun showReservationEnd()

        fun showStartTimeInvalid()

        fun showEndTimeInvalid()

        fun showStartBeforeNow()

        fun showStartAfterEndDate()

        fun showStartDatePicker()

        fun showStartTimePicker()

        fun showEndDatePicker()

        fun showEndTimePicker()

        fun setActivityResult(resultCode: Int)

        fun refreshForm()

        fun close()
    }

    /**
     * Holds the validation errors and RetryAction. The class is private, so only this presenter
     * produces and reads them.
     */
    private sealed class PresenterAction {
        object StartDateInvalidAction : PresenterAction()

        object EndDateInvalidAction : PresenterAction()

        object StartTimeInvalidAction : PresenterAction()

        object EndTimeInvalidAction : PresenterAction()

        object RetryAction : PresenterAction()
    }

    /**
     * Failure results of checkBookingTimes, read only by dispatchEvent.
     */
    private sealed class BookingEvent {
        object BookingNotStartedEvent : BookingEvent()

        object BookingEndedEvent : BookingEvent()
    }
}
