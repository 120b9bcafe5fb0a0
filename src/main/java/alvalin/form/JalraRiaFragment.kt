/*
 * Shows a ride booking form inside a bottom sheet and passes each user action to an injected
 * presenter, which calls back through the view interface to update the form. On start the sheet is
 * hidden, the passenger field is disabled, and the presenter is attached with a flag saying
 * whether this is a fresh creation. The passenger count, pickup hour and pickup minute are not
 * kept in fields. They are parsed back from the text of the form's views whenever they are needed.
 * Choosing passes opens a second activity, and its result goes to the presenter together with the
 * count and time to create the booking. Sheet movement is reported to the host through the
 * onHeightChange callback set in create.
 */
package alvalin.form

import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import app.base.BindingFragment
import app.booking10.BookingEvent
import app.contract.IntentResultContract
import app.dialog.ActionDialogFragment
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.ui.extensions.createIntent
import app.ext.showErrorDialog
import app.ui.extensions.onClick
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.tagFor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.RideHailingFormBinding
import navigation.CacheEntry
import org.kodein.di.instance
import alvalin.AlvaLinDi
import jalraria.R
import jalraria.presentation.JalraRiaPresenter
import seat.code.galnotec.checkout.view.MultiPassesActivity

class JalraRiaFragment : BindingFragment<RideHailingFormBinding>(R.layout.fragment_ride_hailing_form), JalraRiaPresenter.JalraRiaView {
    /**
     * Resolved from the Kodein module through a property delegate, so it is looked up on first use
     * rather than at construction.
     */
    private val presenter: JalraRiaPresenter by AlvaLinDi.module.instance<JalraRiaPresenter>()
    /**
     * Receives the context and the presenter's command factory unchanged from submitRequest.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by AlvaLinDi.module.instance<(Context?, (String) -> CacheEntry) -> Unit>()

    /**
     * Built from the binding on every access, so it is only usable while the view binding exists.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.bottomSheetContainer)
    /**
     * Stays null unless the fragment is made through create. Every call uses ?., so a fragment
     * made any other way reports no heights.
     */
    private var onHeightChange: ((Int,Int) -> Unit)? = null

    /**
     * Registered as a field initialiser because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val passengersLauncher = registerForActivityResult(IntentResultContract(), ::onPassesResult)

    private fun onPassesResult(result: ActivityResult) {
        // Only result code 111 creates a booking. Any other code, or a result without the passes
        // list, leaves the booking untouched.
        if (result.resultCode == 111) {
            val passes = result.data?.getStringArrayListExtra("extra:selectedPasses")
            if (passes != null) {
                presenter.onCreateBookingWithPasses(passes, passengers, hour, minute)
            }

        }
    }

    /**
     * The sheet is hidden and the passenger field locked before the presenter attaches. The flag
     * is true only when there is no saved state, meaning this is not a restore.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        resetBottomSheet()
        lockPassengersField()
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun afterViewCreated() {
        binding.bookNow.onClick { presenter.onBookNowPressed(passengers) }
        binding.pickupClear.onClick { presenter.onPickUpClearPressed() }
        binding.dropoffClear.onClick { presenter.onDropOffClearPressed() }
        binding.timeSelected.onClick { presenter.onTimePickerPressed() }

        // The increment button asks the presenter for incrementStep and the decrement button for
        // decrementStep, both with the count currently shown.
        binding.incrementPassengers.setOnClickListener(::onBookNowClicked)
        binding.decrementPassengers.setOnClickListener(::onConfirmPassengersClicked)

        // Clearing the key listeners stops keyboard entry while the fields still receive clicks,
        // so timeSelected still opens the picker.
        binding.dropOffStop.keyListener = null
        binding.pickUpStop.keyListener = null
        binding.timeSelected.keyListener = null
        binding.passengersSelected.keyListener = null


        bottomSheet.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Visible height is the parent's measured height minus the sheet's top offset,
                // e.g. 800 - 300 = 500 pixels.
                val height = (bottomSheet.parent as View).measuredHeight - bottomSheet.top
                onHeightChange?.invoke(height, 0)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hidden reports a height of 0 and closes through the presenter. Every other state
                // calls prepareFragment.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onHeightChange?.invoke(0, 0)
                    presenter.onClose()
                } else {
                    prepareFragment()
                }
            }

        })
    }

    /**
     * Opens in 24-hour mode, preset to the hour and minute parsed from the current text. The
     * chosen time goes to the presenter through onTimeSet. Without a context nothing is shown.
     */
    override fun showTimePicker() {
        context?.let { context ->
            val timeSetListener = TimePickerDialog(
                context,
                { _, hourOfDay, minute -> onTimeSet(hourOfDay, minute) },
                hour,
                minute,
                true
            )
            timeSetListener.show()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RideHailingFormBinding {
        return RideHailingFormBinding.inflate(inflater, container, false)
    }

    private fun resetBottomSheet() {
        showLoadingIndicator()
    }

    private fun onBookNowClicked(view: View) {
        presenter.incrementStep(passengers)
    }

    private fun onConfirmPassengersClicked(view: View) {
        presenter.decrementStep(passengers)
    }

    /**
     * Each button's tint follows one flag: increment follows pickupTimeValid and decrement follows
     * locationsSet. The tints are skipped without a context, but the text is still set.
     */
    override fun setCurrentStep(stepNumber: Int, pickupTimeValid: Boolean, locationsSet:Boolean) {
        context?.let { context ->
            if (pickupTimeValid) {
                binding.incrementPassengers.setColorFilter(context.getColor(R.color.primaryColor))
            } else if (!pickupTimeValid) {
                binding.incrementPassengers.setColorFilter(context.getColor(R.color.secondaryTextColor))
            }

            if (locationsSet) {
                binding.decrementPassengers.setColorFilter(context.getColor(R.color.primaryColor))
            } else if (!locationsSet) {
                binding.decrementPassengers.setColorFilter(context.getColor(R.color.secondaryTextColor))
            }
        }

        // stepNumber becomes the passenger field's text, so it is the value the passengers getter
        // reads back next.
        binding.passengersSelected.setText(stepNumber.toString())
    }

    override fun hideRidePlanInfo() {
        binding.bookNow.disable()
    }

    override fun showInvalidPickupTime() {
        // The isAdded check keeps childFragmentManager from being used while the fragment is
        // detached. The dialog is tagged by its class.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction().apply {
                val dialog = ActionDialogFragment.newInstance(
                    title = getString(R.string.alvalin_error_time_title),
                    warning = getString(R.string.alvalin_error_time_text),
                    action = getString(R.string.alvalin_error_time_cta)
                )
                add(dialog, tag)
                commit()
            }

        }
    }

    override fun showDate(currentPlusAQuarter: String) {
        binding.timeSelected.setText(currentPlusAQuarter)
    }

    /**
     * index is passed as the required passes amount. The selection comes back through
     * passengersLauncher to onPassesResult.
     */
    override fun showPassengerCount(index: Int) {
        context?.let { ctx ->
            ctx.createIntent(MultiPassesActivity::class.java).let { intent ->
                intent.putExtra("extra:requiredPassesAmount", index)
                passengersLauncher.launch(intent)
            }
        }
    }

    override fun submitRequest(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun updateButtons() {
        // Expands the sheet only when runIfNotExpanded finds it not already expanded.
        runIfNotExpanded(bottomSheet) { bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun showRidePlan(ridePlan: BookingEvent.RidePlanning) {
        val dropOffText = ridePlan.dropOffStop?.name
        val pickupText = ridePlan.pickUpStop?.name

        // A null or blank name counts as unset, so a name of "  " shows the placeholder. Unset
        // fields get the light tint and are disabled, while set fields show the name, get the
        // secondary tint and are enabled.
        val setDropOffText = dropOffText == null || dropOffText.isBlank()
        val setPickUpText = pickupText == null || pickupText.isBlank()

        if (setDropOffText) {
            context?.let { context ->
                binding.dropOffIcon.setColorFilter(context.getColor(R.color.primaryLightColor))
            }
            binding.dropOffStop.setText(resources.getString(R.string.alvalin_dropoff_placeholder))
            binding.dropOffStop.disable()
        } else {
            context?.let { context ->
                binding.dropOffIcon.setColorFilter(context.getColor(R.color.secondaryTextColor))
            }
            binding.dropOffStop.setText(dropOffText)
            binding.dropOffStop.enable()
        }

        if (setPickUpText) {
            context?.let { context ->
                binding.pickUpIcon.setColorFilter(context.getColor(R.color.primaryLightColor))
                binding.pickUpDivider.setBackgroundColor(context.getColor(R.color.primaryLightColor))
            }
            binding.pickUpStop.setText(resources.getString(R.string.alvalin_pickup_placeholder))
            binding.pickUpStop.disable()
        } else {
            context?.let { context ->
                binding.pickUpIcon.setColorFilter(context.getColor(R.color.secondaryTextColor))
                binding.pickUpDivider.setBackgroundColor(context.getColor(R.color.secondaryTextColor))
            }
            binding.pickUpStop.setText(pickupText)
            binding.pickUpStop.enable()
        }
    }

    override fun showLoadingState() {
        binding.bookNow.enable()
    }

    override fun showLoadingIndicator() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showRidePlanError() {
        showErrorDialog()
    }

    private fun onTimeSet(hour: Int, minute: Int) {
        presenter.onTimeSelected(hour, minute)
    }

    private fun lockPassengersField() {
        binding.passengersSelected.disable()
    }

    companion object {
        /**
         * The only place onHeightChange is assigned, before the fragment is attached.
         */
        fun create(onHeightChange: (Int, Int) -> Unit): JalraRiaFragment = JalraRiaFragment().apply {
            this.onHeightChange = onHeightChange
        }
    }

    /**
     * Parses the field's text with toInt, which throws NumberFormatException if the text is not a
     * whole number.
     */
    private val passengers: Int get() = binding.passengersSelected.text.toString().toInt()
    private val hour: Int get() {
        // The text is split on ":", so "09:45" gives an hour of 9 and a minute of 45. Text without
        // a colon, such as "7", gives 7 for both, and null text gives 0.
        val timeSet = binding.timeSelected.text?.split(":")
        return timeSet?.firstOrNull()?.toInt() ?: 0
    }
    private val minute: Int get() {
        val timeSet = binding.timeSelected.text?.split(":")
        return timeSet?.lastOrNull()?.toInt() ?: 0
    }
}
