/*
 * Runs a QR scan and reports its outcome through dialogs, with the presenter deciding which
 * outcome applies. The view attaches itself to the presenter in initViews, and the presenter
 * starts the camera by calling showLoading. The scan result goes through the launcher registered
 * at construction and back into the presenter as either onQrScanned or onCloseClicked. The
 * presenter then calls one of the show* methods, navigate or close. Most show* methods add an
 * ActionDialogFragment to the child fragment manager, and its button hands control back to the
 * presenter, usually through closeView.
 */
package app.selvetix.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.dialog.ActionDialogFragment
import app.dialogs.SelveTixPresenter
import app.galnotec.di.appDi
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.ui.extensions.fragmentTag
import app.selvetix.ui.databinding.FragmentQrScanTripBinding as SummaryBinding
import dialogmodel.DialogText as DialogTexts
import navigation.CacheEntry
import org.kodein.di.instance
import selvetix.R
import app.qrscan.QrScannerLauncherFactory as QrScanner

/**
 * The presenter drives this screen through the SelveTixView callbacks. Each show* method puts up
 * one dialog, and the dialog's button reports back to the presenter.
 */
internal class SelveTixFragment :
    BindingFragment<SummaryBinding>(R.layout.fragment_qr_scan_trip),
    SelveTixPresenter.SelveTixView {

    /**
     * Resolved on first access, which is during construction because the scanLauncher initializer
     * below uses it.
     */
    private val scanner: QrScanner by appDi.instance()
    private val presenter: SelveTixPresenter by appDi.instance()
    /**
     * Called with the fragment's context and a command that maps a String to a CacheEntry; the
     * override of navigate below is its only caller here.
     */
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by appDi.instance()

    // A null result means no code was scanned
    private val scanLauncher = scanner.registerLauncher(this) { code ->
        if (code != null) {
            // The raw scanned string is passed on unchanged; this class does not check its
            // content.
            presenter.onQrScanned(code)
        } else {
            // A scan that produced no code is treated as the user closing the screen.
            presenter.onCloseClicked()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // firstTime is true only on the first creation; after recreation the saved Bundle is
        // non-null, so the presenter can tell the two apart.
        presenter.attachView(this, firstTime = (savedInstanceState == null))
    }

    override fun close() {
        // Closing is delegated to the finishActivity extension rather than popping this fragment.
        finishActivity()
    }

    override fun navigate(command: (String) -> CacheEntry) {
        // context is null while the fragment is detached, and the injected function receives that
        // null as it is.
        navigate.invoke(context, command)
    }

    override fun showNetworkError() {
        // A callback that arrives after the fragment is detached is dropped, because
        // childFragmentManager cannot be used then.
        if (!isAdded) return
        // Every dialog in this class uses the same tag, and add does not replace an existing
        // fragment, so two calls in a row stack two dialogs.
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_warning,
                iconTint = R.color.dialog_icon_tint,
                title = getString(R.string.motor_fail_dialog_title),
                message = getString(R.string.motor_fail_dialog_subtitle),
                button = getString(R.string.motor_fail_dialog_button),
                onOkListener = presenter::closeView
            ),
            tag
        )
        // commit is asynchronous, and FragmentManager requires it to run before the host saves its
        // state.
        transaction.commit()
    }

    /**
     * Title, subtitle and button text come from the presenter's DialogTexts; only the icon and
     * tint are fixed here.
     */
    override fun showBookingNotActive(dialogTexts: DialogTexts) {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                message = dialogTexts.subtitle,
                button = dialogTexts.button,
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    override fun showVehicleNotFound(dialogTexts: DialogTexts) {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                message = dialogTexts.subtitle,
                button = dialogTexts.button,
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    /**
     * This is the one dialog whose button calls presenter.onBackPressed; every other
     * ActionDialogFragment here calls closeView.
     */
    override fun showVehicleUnavailable(dialogTexts: DialogTexts) {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                message = dialogTexts.subtitle,
                button = dialogTexts.button,
                onOkListener = presenter::onBackPressed
            ),
            tag
        )
        transaction.commit()
    }

    override fun showVehicleMismatch(dialogTexts: DialogTexts) {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                message = dialogTexts.subtitle,
                button = dialogTexts.button,
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    override fun showBookingExpired(dialogTexts: DialogTexts) {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                message = dialogTexts.subtitle,
                button = dialogTexts.button,
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    override fun showError(errorMessage: String) {
        // This method uses the showErrorDialog extension instead of ActionDialogFragment and has
        // no isAdded check; dismissing the dialog closes the view.
        showErrorDialog(
            errorMessage,
            onDismiss = presenter::closeView
        )
    }

    /**
     * No message is passed, so the dialog shows only the title and button, and
     * dialogTexts.subtitle is not used.
     */
    override fun showOtherBookingError(dialogTexts: DialogTexts) {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                button = dialogTexts.button,
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    override fun showBookingConflict(dialogTexts: DialogTexts) {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                message = dialogTexts.subtitle,
                button = dialogTexts.button,
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    override fun showInvalidQrDialog(dialogTexts: DialogTexts) {
        if (!isAdded) return

        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = dialogTexts.title,
                message = dialogTexts.subtitle,
                button = dialogTexts.button,
                onOkListener = presenter::closeView,
            ),
            tag,
        )
        transaction.commit()
    }

    /**
     * The texts come from fixed string resources rather than from the presenter, with the warning
     * icon.
     */
    override fun showPermissionDenied() {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_warning,
                iconTint = R.color.dialog_icon_tint,
                title = getString(R.string.motor_expiration_title),
                message = getString(R.string.motor_expiration_subtitle),
                button = getString(R.string.motor_expiration_action),
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    /**
     * The texts are fixed resources; the button uses the shared general "understood" label.
     */
    override fun showNoConnection() {
        if (!isAdded) return
        val tag = ActionDialogFragment::class.fragmentTag()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(
            ActionDialogFragment.newInstance(
                icon = R.drawable.ic_dialog_error,
                iconTint = R.color.dialog_icon_tint,
                title = getString(R.string.qrscan_booking_title),
                message = getString(R.string.qrscan_booking_subtitle),
                button = getString(R.string.general_button_understood),
                onOkListener = presenter::closeView
            ),
            tag
        )
        transaction.commit()
    }

    override fun showLoading() {
        // No progress indicator is shown. The camera scanner is started with the launcher
        // registered at construction, and its result arrives in the callback above.
        scanner.launchScanner(scanLauncher)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SummaryBinding {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return SummaryBinding.inflate(inflater, container, false)
    }

    companion object {
        fun create(): SelveTixFragment {
            // No arguments Bundle is set, so everything this screen needs comes from DI and the
            // presenter.
            return SelveTixFragment()
        }
    }
}
