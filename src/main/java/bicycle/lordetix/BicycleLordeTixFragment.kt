/*
 * Shows a reservation countdown screen that a presenter drives through the View interface. The
 * presenter pushes the remaining time, the status text, the countdown visibility and the expiry
 * dialog, and the fragment sends menu clicks back to it. The presenter is attached in initViews,
 * and the menu listener is installed once the view exists. The expiry dialog reference is shared
 * by showTimeExpired and showReservationUnavailable, and onDestroyView dismisses the dialog so it
 * does not outlive the view. Closing goes through presenter.closeView, while dismissView hands
 * control to the stored callback or to the enclosing screen's menu.
 */
package bicycle.lordetix

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import seat.code.galnotec.R
import app.base.BindingFragment
import app.databinding.SummaryBinding
import app.dialog.ActionDialogFragment
import app.ext.slideDownAndShow
import app.ext.slideUpAndHide
import app.countdown.di.countdownDi
import app.ui.extensions.tagFor
import kotlin.jvm.internal.Ref
import org.kodein.di.instance
import lordetix.presentation.BicycleLordeTixPresenter
import documents.presenter.MainServiceComposerPresenter

class BicycleLordeTixFragment :
    BindingFragment<SummaryBinding>(R.layout.bicycle_reservation_countdown),
    BicycleLordeTixPresenter.View {

    // Ignores clicks that come less than a second after the last accepted one
    class DebouncedMenuClickListener(
        private val lastClick: Ref.LongRef,
        private val presenter: BicycleLordeTixPresenter
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            // The timestamp starts at 0, so the first click passes once elapsed realtime exceeds
            // 1000 ms. After a click accepted at 5000, a click at 5800 is dropped (800) and one at
            // 6100 passes (1100), because dropped clicks do not move the timestamp.
            if (now - lastClick.element > 1000L) {
                lastClick.element = SystemClock.elapsedRealtime()
                presenter.closeView()
            }
        }
    }

    /**
     * Resolved lazily from the countdown DI container on first access.
     */
    private val presenter: BicycleLordeTixPresenter by countdownDi.instance()
    /**
     * Kept so showReservationUnavailable can dismiss the dialog it added; the field is not cleared
     * afterwards.
     */
    private var reservationExpiredDialog: ActionDialogFragment? = null
    private var onMenuButtonClicked: (() -> Unit)? = null

    companion object {
        /**
         * The callback is kept in a field, not in arguments. If the system recreates the fragment
         * it is null and dismissView opens the host's menu directly.
         */
        fun newInstance(onMenuButtonClicked: () -> Unit) =
            BicycleLordeTixFragment().apply {
                this.onMenuButtonClicked = onMenuButtonClicked
            }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // firstAttach is true only when there is no saved state, so it is false when the fragment
        // is recreated.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun afterViewCreated() {
        // There is one timestamp per created view, and the listener shares it, so a new view
        // starts the debounce afresh.
        val lastClick = Ref.LongRef()
        binding.mapMenuButton.setOnClickListener(
            DebouncedMenuClickListener(
                lastClick,
                presenter
            )
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SummaryBinding.inflate(inflater, container, false)

    override fun showRemainingTime(time: String) {
        binding.remainingTimeText.text = getString(R.string.remaining_time, time)
    }

    override fun showPreparationFinished() {
        binding.statusText.text = getString(R.string.preparation_finished)
    }

    override fun showReservationReady() {
        binding.statusText.text = getString(R.string.reservation_ready)
    }

    override fun showTimeExpired() {
        // Accessing childFragmentManager on a fragment that is not added throws, so an expiry
        // reported after detach shows nothing.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            childFragmentManager.beginTransaction()
                .add(
                    ActionDialogFragment.newInstance(
                        icon = R.drawable.ic_expired,
                        title = getString(R.string.expiration_dialog_title),
                        subtitle = getString(R.string.expiration_dialog_subtitle),
                        action = getString(R.string.expiration_dialog_button),
                        isCancelable = false,
                        onDismiss = presenter::onDismissCancelledDialog
                    ).also { reservationExpiredDialog = it },
                    tag
                )
                .commit()
        }
    }

    override fun showReservationUnavailable() {
        reservationExpiredDialog?.dismiss()
    }

    override fun showCountdownView() {
        // Checking visibility first stops repeated calls from replaying the slide animation on a
        // container that is already shown.
        if (binding.countdownContainer.visibility == View.GONE) {
            binding.countdownContainer.slideDownAndShow()
        }
    }

    override fun hideCountdownDialog() {
        // The same guard applies for hiding: the container only slides up while it is visible.
        if (binding.countdownContainer.visibility == View.VISIBLE) {
            binding.countdownContainer.slideUpAndHide()
        }
    }

    override fun dismissView() {
        // When a callback is stored, it runs and the elvis branch is skipped, since invoke returns
        // Unit. Otherwise the grandparent fragment opens its menu if it implements PresenterView,
        // and nothing happens if it does not.
        onMenuButtonClicked?.invoke() ?: (parentFragment?.parentFragment as? MainServiceComposerPresenter.PresenterView)?.openMenu()
    }

    override fun onDestroyView() {
        // Dismisses the expiry dialog before the view goes away.
        showReservationUnavailable()
        super.onDestroyView()
    }
}
