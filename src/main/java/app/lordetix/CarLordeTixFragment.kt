/*
 * Shows a reservation countdown driven by a CarLordeTixPresenter, which is attached in initViews
 * and calls back to update texts, slide the container in or out and show an expiry dialog. Menu
 * button clicks are debounced and then reported to presenter.onDismissClicked. showDismissDialog
 * opens a menu through the factory callback or the grandparent fragment. The expiry dialog is kept
 * in a field so it can be dismissed later, including when the view is destroyed.
 */
package app.lordetix

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.BindingFragment
import seat.code.galnotec.R
import app.countdown.di.countdownDi
import app.dialog.ActionDialogFragment
import app.ext.slideDownAndShow
import app.ext.slideUpAndHide
import app.ui.extensions.tagFor
import car.lordetix.presentation.CarLordeTixPresenter
import org.kodein.di.instance
import documents.presenter.MainServiceComposerPresenter

class CarLordeTixFragment : BindingFragment<RowItemBinding>(R.layout.row_item),
    CarLordeTixPresenter.CountdownView {

    /**
     * Set only through createFragment; a fragment recreated by the system has no callback, so
     * showDismissDialog then opens the host's menu directly.
     */
    private var menuButtonCallback: (() -> Unit)? = null
    /**
     * Holds the last expiry dialog added; each showCountdownFinished call replaces the reference.
     */
    private var reservationExpiredDialog: ActionDialogFragment? = null

    private val presenter: CarLordeTixPresenter by countdownDi.instance()

    override fun afterViewCreated() {
        // Ignores repeated clicks within one second
        var lastClickTime = 0L
        binding.mapMenuButton.setOnClickListener {
            // Example: a click at 5000 ms passes and stores 5000, one at 5800 is dropped because
            // 800 is not over 1000, and one at 6001 passes. lastClickTime is local, so it restarts
            // at zero whenever the view is created again.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onDismissClicked()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // isNewView is true only on a fresh start, not when restoring saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun updateCountdown(time: String) {
        binding.titleText.setText(getString(R.string.countdown_time, time))
    }

    override fun showPreparationFinished() {
        binding.subtitleText.setText(getString(R.string.preparation_finished))
    }

    override fun showReservationReady() {
        binding.subtitleText.setText(getString(R.string.reservation_ready))
    }

    override fun showCountdownFinished() {
        // childFragmentManager is usable only while the fragment is added; otherwise no dialog is
        // shown.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            val dialog = ActionDialogFragment.newInstance(
                icon = R.drawable.ic_reservation_expired,
                title = getString(R.string.vehicle_expiration_dialog_title),
                subtitle = getString(R.string.vehicle_expiration_dialog_subtitle),
                action = getString(R.string.vehicle_expiration_dialog_button),
                isCancelable = false,
                onDismiss = {
                    presenter.onDismissCancelledDialog()
                }
            )
            reservationExpiredDialog = dialog
            transaction.add(dialog, tag)
            transaction.commit()
        }
    }

    override fun showNotReadyDialog() {
        reservationExpiredDialog?.dismiss()
    }

    override fun showDismissDialog() {
        // invoke returns Unit, never null, so the fallback runs only when no callback was set; if
        // the grandparent is not a PresenterView, nothing happens.
        menuButtonCallback?.invoke() ?: (parentFragment?.parentFragment as? MainServiceComposerPresenter.PresenterView)?.openMenu()
    }

    override fun hideLoading() {
        // Checking visibility first keeps the slide animation from replaying on a container that
        // is already shown.
        if (binding.countdownContainer.isGone) {
            binding.countdownContainer.slideDownAndShow()
        }
    }

    override fun hideCountdownView() {
        if (binding.countdownContainer.isVisible) {
            binding.countdownContainer.slideUpAndHide()
        }
    }

    override fun onDestroyView() {
        // Dismisses any expiry dialog before the view goes away.
        showNotReadyDialog()
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RowItemBinding {
        return RowItemBinding.inflate(inflater, container, false)
    }

    companion object {
        fun createFragment(onMenuButtonClicked: () -> Unit): CarLordeTixFragment {
            return CarLordeTixFragment().also {
                it.menuButtonCallback = onMenuButtonClicked
            }
        }
    }
}
