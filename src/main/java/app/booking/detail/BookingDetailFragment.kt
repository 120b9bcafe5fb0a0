/*
 * Shows one booking's details as a passive view driven by BookingDetailPresenter. The presenter is
 * attached in initViews, then calls the show/hide/render methods to fill or reveal bindings, and
 * receives the user's back, edit and cancel actions. Two fragment arguments, the booking id and a
 * finished flag, are read on demand: the id feeds the presenter and the cancel flow, and the flag
 * picks the back icon. Editing runs in a separate activity whose result can trigger a reload, and
 * cancelling goes through a confirmation dialog before the presenter is told.
 */
package app.booking.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import navigation.BackHandler
import app.base.BindingFragment
import navigation.CacheEntry
import app.contract2.StartActivityContract
import app.di.lazyInject
import app.dialog.DecisionDialog
import app.ext.finishActivity
import app.ext.loadImage
import app.ext.showErrorDialog
import time.ElapsedTime
import booking.detail.databinding.BookingDetailBinding
import app.ui.extensions.createIntent
import app.ui.extensions.hide
import app.ui.extensions.makeInvisible
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.dialog.DecisionDialog.ButtonsAlignment
import app.ui.extensions.withArguments
import booking.detail.presentation.BookingDetailPresenter
import dialog.FragmentDialogHelper
import date.format.DayRelation
import java.util.Locale
import seat.code.galnotec.edit.booking.view.EditBookingActivity

/**
 * Implements the presenter's view contract, so any member marked override with a show, hide or
 * render name is called by the presenter rather than by this class.
 */
internal class BookingDetailFragment :
    BindingFragment<BookingDetailBinding>(R.layout.booking_detail),
    BookingDetailPresenter.BookingDetailView,
    BackHandler {

    /**
     * All three dependencies are resolved lazily on first access, not at construction.
     */
    private val presenter: BookingDetailPresenter by lazyInject()
    /**
     * Given the context and the presenter-supplied function, it produces the navigation started by
     * showTripImage.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by lazyInject()
    private val loading: FragmentDialogHelper by lazyInject()

    /**
     * Read from the arguments on every access and never cached; a fragment built without
     * newInstance throws IllegalArgumentException the first time the presenter or the cancel
     * button asks for it.
     */
    override val bookingId: String
        get() = arguments?.getString("extra:bookingId")
            ?: throw IllegalArgumentException("The booking id argument must not be null.")

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookingDetailBinding.inflate(inflater, container, false)

    /**
     * Registered as a property initializer so it exists before the fragment is started, which
     * registerForActivityResult requires; any other result code is ignored.
     */
    private val editBookingLauncher = registerForActivityResult(StartActivityContract()) { result ->
        if (result.resultCode == 222) {
            // The hosting activity's result is set before the reload, so its own caller sees 111
            // even if this screen later finishes without a new result.
            activity?.setResult(111)
            presenter.reloadBooking()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on a fresh start and false after recreation from saved
        // state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showBookingId(bookingId: String?) {
        // When the fragment has no context the safe call skips the whole block, so no edit screen
        // is launched.
        context?.createIntent(EditBookingActivity::class.java)?.apply {
            putExtra("extra:bookingId", bookingId)
            editBookingLauncher.launch(this)
        }
    }

    override fun showStaticMap(mapUrl: String) {
        // The dimension is in pixels as a Float and is truncated by toInt for loadImage, so 12.7
        // becomes 12.
        val cornersRadius: Float = resources.getDimension(R.dimen.cornerRadiusMedium)
        binding.mapPicture.loadImage(
            mapUrl,
            R.drawable.svc_ic_origin_empty,
            cornersRadius.toInt()
        )
    }

    override fun afterViewCreated() {
        // The same finished-booking argument that isParkingImageEnabled reads decides which back
        // icon is drawn.
        val backButtonIcon = if (isParkingImageEnabled()) {
            R.drawable.svc_ic_back_small
        } else {
            R.drawable.ic_arrow_back
        }
        binding.back.apply {
            setImageDrawable(ContextCompat.getDrawable(context, backButtonIcon))
            // Clicks within a second of the last handled one are ignored
            var lastClickTime = 0L
            // Each button keeps its own lastClickTime in its listener closure. Example: a tap at
            // elapsed time 5000 passes (5000 − 0 > 1000) and stores 5000, a tap at 5600 is dropped
            // (600), and one at 6001 passes (1001).
            setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.detachView()
                }
            }
        }

        binding.editBooking.apply {
            var lastClickTime = 0L
            setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    // The presenter answers by calling showBookingId, which opens the edit screen.
                    presenter.onBookingIdRequested()
                }
            }
        }

        binding.cancelButton.apply {
            var lastClickTime = 0L
            setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    // The presenter may answer with showDeleteConfirmation, and only the dialog's
                    // positive button confirms the cancellation.
                    presenter.onDeleteTripClicked(bookingId)
                }
            }
        }
    }

    override fun showTripImage(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    /**
     * hideLoading and showLoading are mirror images: exactly one of the scroll content and the
     * shimmer placeholder is visible, and the shimmer animation runs only while it is shown.
     */
    override fun hideLoading() {
        binding.scrollView.show()
        binding.loadingView.root.makeInvisible()
        binding.loadingView.shimmer.stopShimmer()
    }

    override fun showLoading() {
        binding.scrollView.makeInvisible()
        binding.loadingView.shimmer.startShimmer()
        binding.loadingView.root.show()
    }

    override fun showPrimaryNote(vehicleLicencePlate: String) {
        binding.textView16.text = vehicleLicencePlate
    }

    override fun showSecondaryNote(value: String) {
        binding.vehicleImage.loadImage(value, R.drawable.svc_ic_compass)
    }

    @SuppressLint("SetTextI18n")
    override fun showStatusBadge(todayYesterday: DayRelation?, activeTime: String) {
        // Only TODAY and YESTERDAY add a capitalised prefix ending in a comma and space; OTHER or
        // null leave activeTime alone, for example "Today, 10:00" versus "10:00".
        binding.textView4.text = when (todayYesterday) {
            DayRelation.TODAY -> "${getString(R.string.generic_today).capitalized()}, "
            DayRelation.YESTERDAY -> "${getString(R.string.generic_yesterday).capitalized()}, "
            DayRelation.OTHER, null -> ""
        } + activeTime
    }

    @SuppressLint("SetTextI18n")
    override fun showBookingType(reference: String?) {
        binding.textView18.text = "#$reference"
    }

    @SuppressLint("SetTextI18n")
    override fun renderReservationDates(startDate: String, endDate: String?) {
        // Produces "start" or "start <to> end"; it writes the same textView4 that showStatusBadge
        // uses, so whichever is called last is what shows.
        binding.textView4.text = StringBuilder().apply {
            append(startDate)

            if (endDate != null) {
                append(" ")
                append(getString(R.string.generic_to))
                append(" ")
                append(endDate)
            }
        }
    }

    override fun showPauseInfo() {
        binding.editBooking.show()
    }

    override fun hidePauseInfo() {
        binding.editBooking.hide()
    }

    override fun showPlateNumber(destination: String) {
        binding.textView6.text = destination
        binding.destinationData.show()
    }

    override fun showVehicleModel(origin: String) {
        binding.textView9.text = origin
        binding.originData.show()
    }

    @SuppressLint("SetTextI18n")
    override fun showStartTime(activeTime: ElapsedTime) {
        binding.usedTime.text = "${formatDuration(activeTime)} ${getString(R.string.generic_driven)}"
        binding.usedTime.show()
    }

    @SuppressLint("SetTextI18n")
    override fun showPauseEndTime(pauseTime: ElapsedTime) {
        binding.pausedTime.text = "${formatDuration(pauseTime)} ${getString(R.string.generic_used)}"
        binding.pausedTime.show()
    }

    override fun showDuration(duration: Int) {
        binding.textView13.text = duration.toString()
        binding.passengersData.show()
    }

    override fun showStartDate(timeFrom: String) {
        binding.textView19.text = timeFrom
    }

    override fun showEndTime(totalTime: ElapsedTime) {
        binding.textView7.text = formatDuration(totalTime)
    }

    override fun showEndDate(timeTo: String) {
        binding.textView20.text = timeTo
    }

    /**
     * Writes into textView20, the field showEndDate fills, replacing any end date with the
     * generic_to string.
     */
    override fun showLateCancellation() {
        binding.textView20.text = getString(R.string.generic_to)
    }

    override fun showCancellationCharge(passDiscount: String) {
        binding.passAppliedDiscount.text = passDiscount
        binding.passApplied.show()
        binding.passAppliedDiscount.show()
    }

    override fun showDiscount(redeemedBalanceWithCurrency: String) {
        binding.balanceRedeemedAmount.text = redeemedBalanceWithCurrency
        binding.balanceRedeemedTitle.show()
        binding.balanceRedeemedAmount.show()
    }

    override fun showServiceFee(voucherDiscount: String) {
        binding.voucherAppliedDiscount.text = voucherDiscount
        binding.voucherApplied.show()
        binding.voucherAppliedDiscount.show()
    }

    override fun showChargedAmountText(totalAmountWithCurrency: String) {
        binding.textView21.text = totalAmountWithCurrency
        binding.totalCostData.show()
    }

    override fun showActiveCostText(activeCostAmountWithCurrency: String) {
        binding.usedTimeCost.text = activeCostAmountWithCurrency
        binding.usedTimeCost.show()
    }

    override fun showPauseCostText(pauseCostAmountWithCurrency: String) {
        binding.pausedTimeCost.text = pauseCostAmountWithCurrency
        binding.pausedTimeCost.show()
    }

    override fun showNotesSection() {
        binding.vehicleData.show()
    }

    override fun finishRendering() {
        binding.cancelButton.show()
    }

    override fun showDeleteConfirmation(id: String) {
        // childFragmentManager throws when the fragment is not attached, so the dialog is skipped
        // in that case instead.
        if (isAdded) {
            val tag = tagFor(DecisionDialog::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.svc_ic_circle_cross,
                    iconTint = R.color.cancel_dialog_icon,
                    title = getString(R.string.booking_details_are_you_sure_question_dialog),
                    positive = getString(R.string.generic_yes),
                    negative = getString(R.string.generic_cancel),
                    buttonsAlignment = ButtonsAlignment.VERTICAL,
                    onPositive = { presenter.onConfirmCancelBooking(id) }
                ),
                tag
            )
            // commit is asynchronous, so the dialog appears on a later main-thread pass, not on
            // return.
            transaction.commit()
        }
    }

    /**
     * Hands resultCode to the hosting activity and finishes it; nothing happens when the fragment
     * is detached.
     */
    override fun showMessage(resultCode: Int) {
        activity?.apply {
            setResult(resultCode)
            finish()
        }
    }

    override fun showProgress() {
        loading.showDialog(this)
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    override fun showFixedTripInfo() {
        binding.cancelButton.hide()
    }

    override fun close() {
        finishActivity()
    }

    override fun showGenericError(error: String) {
        // Dismissing the dialog asks the presenter to close the view.
        showErrorDialog(error) { presenter.closeView() }
    }

    /**
     * Always reports the back press as consumed, so leaving the screen depends on what the
     * presenter does in releaseView.
     */
    override fun onBackPressed(): Boolean {
        presenter.releaseView()
        return true
    }

    /**
     * Defaults to false when the arguments or the key are missing.
     */
    override fun isParkingImageEnabled(): Boolean =
        arguments?.getBoolean("extra:isFinishedBooking") ?: false

    /**
     * Only a lowercase first character is title-cased in the default locale; an empty string or
     * one starting with an uppercase letter or a digit comes back unchanged.
     */
    private fun String.capitalized(): String =
        replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Days appear only when above zero, hours when days or hours are above zero, and minutes
     * always. Example: 0 days, 0 hours, 5 minutes gives only the minutes label; 1 day, 0 hours, 3
     * minutes gives all three labels, each joined by a space.
     */
    private fun formatDuration(elapsedTime: ElapsedTime): String {
        with(elapsedTime) {
            val daysLabel = if (days > 0) getString(
                R.string.generic_days_short,
                days.toString()
            ) + " " else ""
            val hoursLabel = if (days > 0 || hours > 0) getString(
                R.string.generic_hours_short,
                hours.toString()
            ) + " " else ""
            val minutesLabel = getString(R.string.generic_minutes_short, minutes.toString())
            return daysLabel + hoursLabel + minutesLabel
        }
    }

    companion object {
        /**
         * Stores the two argument keys that the bookingId getter and isParkingImageEnabled later
         * read, so this is the way to build the fragment without the id getter throwing.
         */
        fun newInstance(bookingId: String, isFinishedBooking: Boolean): BookingDetailFragment {
            return BookingDetailFragment().withArguments(
                "extra:bookingId" to bookingId,
                "extra:isFinishedBooking" to isFinishedBooking
            )
        }
    }
}
