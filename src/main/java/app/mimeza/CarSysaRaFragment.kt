/*
 * Shows trip state as a passive view. The presenter and its helpers are resolved from the sysaRaDi
 * container. initViews attaches this fragment to the presenter, passing a flag that is true only
 * when there is no saved state. Input flows back to the presenter in two ways: three debounced
 * buttons call presenter actions, and dialog buttons call presenter methods or lambdas the caller
 * supplies. The sheet starts hidden and is expanded or hidden on presenter request, and each slide
 * or hide is reported to the listener stored by create(). Every dialog is added through the child
 * fragment manager, and only while the fragment is added.
 */
package app.mimeza

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.binding.loading.DetailBinding
import app.sysara.di.sysaRaDi
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ext.dpToPx
import app.ext.expandOnDrag
import app.ext.prepareFragment
import app.ext.runIfNotExpanded
import app.ext.showErrorDialog
import app.ext.showLocationOffDialog
import app.ext.showStorageAccessDialog
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import dialog.FragmentDialogHelper as Loading
import org.kodein.di.instance
import navigation.CacheEntry
import app.sysara.CarSysaRaPresenter
import seat.code.galnotec.R

/**
 * Bottom-sheet screen for a car trip. It renders what the presenter pushes through
 * CarSysaRaView and passes button taps back to it. The sheet's visible height goes to the
 * listener handed to create().
 */
class CarSysaRaFragment : BindingFragment<DetailBinding>(R.layout.carSysaRa),
    CarSysaRaPresenter.CarSysaRaView {

    /**
     * Set only by create() and kept in a plain field, not in the fragment arguments, so it stays
     * null on an instance that the system recreates. In that case the ?.invoke calls below do
     * nothing.
     */
    private var heightChangeListener: ((Int, Int) -> Unit)? = null

    /**
     * Resolved from the sysaRaDi container through a property delegate, so the instance is fetched
     * on first access, not at construction.
     */
    private val presenter: CarSysaRaPresenter by sysaRaDi.instance()
    private val loading: Loading by sysaRaDi.instance()
    /**
     * Receives a context, which is null once the fragment is detached, and a function that builds
     * a CacheEntry from a String. The command is passed through unchanged, without being run here.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by sysaRaDi.instance()

    /**
     * Looked up on each access, because binding.contentLayout exists only after the view is
     * inflated and changes when the view is recreated. Each access has to come after
     * createBinding, which initViews and the callbacks satisfy.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout>
        get() = BottomSheetBehavior.from(binding.contentLayout)

    /**
     * The false argument leaves attaching the inflated view to the base class, which gets the root
     * from this binding.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DetailBinding =
        DetailBinding.inflate(inflater, parent, false)

    /**
     * The sheet is hidden before the presenter is attached, so any show call the presenter makes
     * during attachView starts from the hidden state. The second argument is true on a first start
     * and false when the state is being restored.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        hideSheetInitially()
        presenter.attachView(this, savedInstanceState == null)
    }

    /**
     * Hides the sheet by reusing hideMainLoading, which sets STATE_HIDDEN.
     */
    private fun hideSheetInitially() {
        hideMainLoading()
    }

    /**
     * Builds a vertical two-button alert whose only callback is on the negative button; the
     * positive button gets no handler from here. Nothing is shown when the fragment is not added,
     * because childFragmentManager throws while the fragment is not attached.
     */
    private fun showInfoDialog(
        @StringRes title: Int, @StringRes positiveText: Int,
        @StringRes negativeText: Int, onNegativeCallback: () -> Unit
    ) {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(DecisionDialog::class)
            val transaction = fm.beginTransaction()
            // Every DecisionDialog gets the same tag from tagFor, so a later lookup by that tag
            // finds one of them.
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.alertIcon,
                    title = getString(title),
                    positive = getString(positiveText),
                    negative = getString(negativeText),
                    isCancelable = true,
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = onNegativeCallback
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * Builds the same dialog as showInfoDialog; the only difference is that the callback is
     * wrapped in a new lambda instead of being passed directly. In every call in this class, the
     * negative button runs presenter.onConfirmFinishTrip.
     */
    private fun showInfoDialogWithAction(
        @StringRes title: Int, @StringRes positiveText: Int,
        @StringRes negativeText: Int, onNegativeCallback: () -> Unit
    ) {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(DecisionDialog::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.alertIcon,
                    title = getString(title),
                    positive = getString(positiveText),
                    negative = getString(negativeText),
                    isCancelable = true,
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = { onNegativeCallback() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun afterViewCreated() {
        // each button ignores taps that come within a second of its last accepted tap
        var lastFinishBookingClick = 0L
        binding.primaryButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastFinishBookingClick > 1000L) {
                lastFinishBookingClick = SystemClock.elapsedRealtime()
                presenter.onFinishBooking()
            }
        }
        var lastLockCarClick = 0L
        binding.secondaryButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastLockCarClick > 1000L) {
                lastLockCarClick = SystemClock.elapsedRealtime()
                presenter.onLockCar()
            }
        }
        var lastUnlockCarClick = 0L
        binding.tertiaryButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastUnlockCarClick > 1000L) {
                lastUnlockCarClick = SystemClock.elapsedRealtime()
                presenter.onUnlockCar()
            }
        }
        bottomSheet.expandOnDrag()
        // Inside this callback, the name bottomSheet means the View parameter, not the fragment's
        // BottomSheetBehavior property.
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // This value goes to the listener as its second argument, bottomInset, and becomes
                // 0 when there is no context.
                val bottomDp = context?.dpToPx(0f)?.toInt() ?: 0
                // This is the part of the sheet above the bottom of its parent. For example, a
                // parent 600 px tall with the sheet's top at 400 gives 200 px visible.
                val visibleHeight = (bottomSheet.parent as View).measuredHeight - bottomSheet.top
                heightChangeListener?.invoke(visibleHeight, bottomDp)
            }

            // STATE_HIDDEN reports a zero height and a zero inset. Every other state, including
            // dragging and settling, calls prepareFragment on this fragment.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    heightChangeListener?.invoke(0, 0)
                } else {
                    this@CarSysaRaFragment.prepareFragment()
                }
            }
        })
    }

    override fun showVehicleModel(value: String) {
        binding.detailText.text = value
    }

    /**
     * when on a Boolean? picks from three cases: true for text that is not blank, false for blank
     * text such as "" or "  ", which clears and collapses the title, and null for a null id.
     */
    override fun showVehicleId(id: String?) {
        // a null id leaves the view as it is
        when (id?.isNotBlank()) {
            true -> {
                binding.titleText.text = id
                binding.titleText.visibility = View.VISIBLE
            }

            false -> {
                binding.titleText.text = ""
                binding.titleText.visibility = View.GONE
            }

            null -> Unit
        }
    }

    /**
     * Responds to this state by showing the location-off dialog with its message.
     */
    override fun showOtherState() {
        showLocationOffDialog(R.string.locationOffMessage)
    }

    override fun showFinishedState() {
        showStorageAccessDialog()
    }

    override fun showNoConnection() {
        showErrorDialog()
    }

    override fun hideActiveSearchLoading() {
        binding.headerBinding.root.hide()
    }

    /**
     * Forwards the command factory to the injected navigate function together with the current
     * context.
     */
    override fun showErrorMessage(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    /**
     * Records the throwable with Crashlytics and shows nothing to the user.
     */
    override fun showLockErrorMessage(exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /**
     * The expand is passed as a block to runIfNotExpanded, which decides whether it runs, so this
     * call leaves the state change to that helper.
     */
    override fun showMainLoading() {
        runIfNotExpanded(bottomSheet) {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideMainLoading() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Electric charge and combustion range share the energyText view; only the icon tells them
     * apart, and value and maxValue are passed through unchanged.
     */
    override fun showElectricCharge(value: Int, maxValue: Int) {
        binding.energyText.update(
            value,
            maxValue,
            R.drawable.electricIcon
        )
    }

    override fun showCombustionRange(value: Int, maxValue: Int) {
        binding.energyText.update(
            value,
            maxValue,
            R.drawable.combustionIcon
        )
    }

    /**
     * Opens the system settings screen with an implicit intent and gives the presenter no
     * callback.
     */
    override fun showBluetoothConnectionFailed() {
        val intent = Intent()
        intent.action = Settings.ACTION_SETTINGS
        startActivity(intent)
    }

    /**
     * The positive button calls presenter.onBluetoothConnectionFailed, and the negative button has
     * no handler from here.
     */
    override fun showCommandUnansweredDialog() {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(DecisionDialog::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.bluetoothConnIcon,
                    title = getString(R.string.bluetoothConnFailedTitle),
                    subtitle = getString(R.string.bluetoothConnFailedSubtitle),
                    positive = getString(R.string.bluetoothConnSettingsButton),
                    isCancelable = true,
                    negative = getString(R.string.bluetoothConnFailedButton),
                    onPositive = presenter::onBluetoothConnectionFailed
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * The header is the one hidden by hideActiveSearchLoading; this call and showScanningLoading
     * share it and differ only in its message text.
     */
    override fun showConnectingLoading() {
        val binding = binding.headerBinding
        binding.root.show()
        binding.messageText.text = getString(R.string.connectingText)
    }

    override fun showScanningLoading() {
        val binding = binding.headerBinding
        binding.root.show()
        binding.messageText.text = getString(R.string.scanningText)
    }

    override fun showLockError() {
        showInfoDialogWithAction(
            R.string.lockErrorTitle,
            R.string.positiveButton,
            R.string.negativeButton,
            presenter::onConfirmFinishTrip
        )
    }

    /**
     * The only dialog here with handlers on both buttons: positive confirms the finish, and
     * negative tells the presenter the finish was cancelled.
     */
    override fun showFinishBookingSuccess() {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(DecisionDialog::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    title = getString(R.string.confirmTitle),
                    subtitle = getString(R.string.confirmSubtitle),
                    positive = getString(R.string.confirmPositive),
                    negative = getString(R.string.confirmNegative),
                    isCancelable = true,
                    onPositive = {
                        presenter.onConfirmFinishTrip()
                    },
                    onNegative = {
                        presenter.onFinishBookingCancelled()
                    }
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * The presenter hears onDoneClicked when this dialog is dismissed.
     */
    override fun showFinishBookingCancelled() {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.passIcon,
                    title = getString(R.string.pass_error_notselected_title),
                    subtitle = getString(R.string.passNotSelectedSubtitle),
                    action = getString(R.string.passNotSelectedButton),
                    onDismiss = presenter::onDoneClicked
                ),
                tag
            )
            transaction.commit()
        }

    }

    /**
     * Runs the caller's onAcknowledged on dismiss instead of a presenter method, so the caller
     * decides what follows.
     */
    override fun showFinishBookingConfirmation(onAcknowledged: () -> Unit) {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.alertIcon,
                    title = getString(R.string.trip_voucher_not_valid),
                    subtitle = getString(R.string.trip_voucher_contact_us),
                    action = getString(R.string.trip_voucher_understood),
                    isCancelable = true,
                    onDismiss = onAcknowledged
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showFinishBookingFailed() {
        showInfoDialogWithAction(
            R.string.finishBookingFailedTitle,
            R.string.positiveButton,
            R.string.negativeButton,
            presenter::onConfirmFinishTrip
        )
    }

    override fun showFinishBookingError() {
        showInfoDialogWithAction(
            R.string.finishBookingErrorTitle,
            R.string.positiveButton,
            R.string.negativeButton,
            presenter::onConfirmFinishTrip
        )
    }

    override fun showFinishBookingInProgress() {
        showInfoDialogWithAction(
            R.string.finishBookingInProgressTitle,
            R.string.positiveButton,
            R.string.negativeButton,
            presenter::onConfirmFinishTrip
        )
    }

    /**
     * Uses the dialogPositive and dialogNegative labels through showInfoDialog, unlike the
     * positiveButton and negativeButton group that goes through showInfoDialogWithAction.
     */
    override fun showFinishBookingDialog() {
        showInfoDialog(
            R.string.finishBookingDialogTitle,
            R.string.dialogPositive,
            R.string.dialogNegative,
            presenter::onConfirmFinishTrip
        )
    }

    override fun showBookingNotFound() {
        showInfoDialog(
            R.string.bookingNotFoundTitle,
            R.string.dialogPositive,
            R.string.dialogNegative,
            presenter::onConfirmFinishTrip
        )
    }

    /**
     * Shows the invalid-parking dialog with no dismiss callback, so the presenter is not told when
     * it closes.
     */
    override fun showCarNotFound() {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.invalidParkingIcon,
                    title = getString(R.string.invalidParkingTitle),
                    subtitle = getString(R.string.invalidParkingSubtitle),
                    action = getString(R.string.invalidParkingButton),
                    isCancelable = true
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * No isCancelable argument is given, so whether this dialog can be cancelled depends on the
     * default in ActionDialogFragment.
     */
    override fun showUnreachable() {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.passIcon,
                    title = getString(R.string.vehicleOutsideDialogTitle),
                    subtitle = getString(R.string.vehicleOutsideDialogSubtitle),
                    action = getString(R.string.generalDialogUnderstood)
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showDefaultState() {
        showInfoDialog(
            R.string.defaultStateTitle,
            R.string.dialogPositive,
            R.string.dialogNegative,
            presenter::onConfirmFinishTrip
        )
    }

    override fun showActiveBookingCancel() {
        showInfoDialogWithAction(
            R.string.activeBookingCancelTitle,
            R.string.positiveButton,
            R.string.negativeButton,
            presenter::onConfirmFinishTrip
        )
    }

    /**
     * Same layout as the dialog in showCommandUnansweredDialog, but its positive button calls
     * presenter.onBluetoothTurnedOff.
     */
    override fun showBluetoothLost() {
        if (isAdded) {
            val fm = childFragmentManager
            val tag = tagFor(DecisionDialog::class)
            val transaction = fm.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.bluetoothOffIcon,
                    title = getString(R.string.bluetoothOffTitle),
                    subtitle = getString(R.string.bluetoothOffSubtitle),
                    positive = getString(R.string.bluetoothOffSettings),
                    isCancelable = true,
                    negative = getString(R.string.bluetoothOffButton),
                    onPositive = presenter::onBluetoothTurnedOff
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * Unlike showVehicleId, a null or empty name makes the footer INVISIBLE, so it keeps its space
     * in the layout. A name of only spaces counts as not empty and is shown.
     */
    override fun showVehicleName(name: String?) {
        val binding = binding.footerText
        when (name.isNullOrEmpty()) {
            true -> {
                binding.text = ""
                binding.visibility = View.INVISIBLE
            }

            false -> {
                binding.text = name
                binding.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the system Bluetooth settings screen directly.
     */
    override fun showBluetoothTurnedOff() {
        val intent = Intent()
        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        startActivity(intent)
    }

    companion object {

        /**
         * Builds the fragment and stores the listener with apply. The listener receives the
         * visible sheet height in pixels and an inset, and gets (0, 0) when the sheet is hidden.
         */
        fun create(
            onHeightChange: (sheetHeight: Int, bottomInset: Int) -> Unit
        ) =
            CarSysaRaFragment().apply {
                this.heightChangeListener = onHeightChange
            }
    }
}
