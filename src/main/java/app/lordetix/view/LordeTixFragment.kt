/*
 * Shows a reservation countdown screen that a presenter drives through the CountdownView
 * callbacks: status and remaining-time text, sliding the countdown container in or out, and a
 * non-cancelable expiry dialog that it raises and dismisses. initViews attaches the fragment to
 * the presenter and tells it whether this is a fresh start. The menu button asks the presenter to
 * close the screen. The presenter then calls dismiss, which runs the callback from newInstance or
 * falls back to the grandparent fragment's openMenu.
 */
package app.lordetix.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.databinding.SummaryBinding
import app.dialog.ActionDialogFragment
import app.countdown.di.countdownDi
import app.ext.slideDownAndShow
import app.ext.slideUpAndHide
import app.resources2.LayoutIds
import app.resources.StringIds
import app.resources2.ToolbarIds
import app.ui.extensions.tagFor
import org.kodein.di.instance
import lordetix.presentation2.MotorcycleLordeTixPresenter
import documents.presenter.MainServiceComposerPresenter

class LordeTixFragment : BindingFragment<SummaryBinding>(LayoutIds.mainLayoutId), MotorcycleLordeTixPresenter.CountdownView {

    private val presenter: MotorcycleLordeTixPresenter by countdownDi.instance()

    /**
     * Kept so that showNotReady and onDestroyView can dismiss the dialog; each
     * showCountdownFinished call replaces it with a new instance.
     */
    private var reservationExpiredDialog: ActionDialogFragment? = null
    /**
     * Set only through newInstance; a fragment recreated by the system has no callback, so dismiss
     * then opens the host's menu directly.
     */
    private var menuButtonCallback: (() -> Unit)? = null

    companion object {
        fun newInstance(onMenuButtonClicked: () -> Unit): LordeTixFragment {
            val fragment = LordeTixFragment()
            fragment.menuButtonCallback = onMenuButtonClicked
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SummaryBinding {
        return SummaryBinding.inflate(inflater, container, false)
    }

    override fun afterViewCreated() {
        // The lambda below captures this, so the throttle starts over each time afterViewCreated
        // runs.
        var lastClickTime = 0L
        // Ignores clicks that come within a second of the last handled one
        binding.mapMenuButton.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // For example, after a click handled at 5000 ms, a click at 5800 ms is dropped and one
            // at 6001 ms is handled.
            if (elapsedRealtime - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.closeScreen()
            }
        }
    }

    override fun showPreparationFinished() {
        binding.statusText.text = getString(StringIds.preparationFinished)
    }

    override fun showReservationReady() {
        binding.statusText.text = getString(StringIds.reservationReady)
    }

    override fun showCountdownFinished() {
        // childFragmentManager is usable only while the fragment is attached, so a presenter
        // callback that arrives after detaching shows nothing.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            reservationExpiredDialog = ActionDialogFragment.newInstance(
                icon = ToolbarIds.toolbarId,
                title = getString(StringIds.expirationDialogTitle),
                subtitle = getString(StringIds.expirationDialogSubtitle),
                action = getString(StringIds.expirationDialogButton),
                isCancelable = false,
                onDismiss = { presenter.onDismissCancelledDialog() }
            )
            reservationExpiredDialog?.let { transaction.add(it, tag) }
            transaction.commit()
        }
    }

    override fun showNotReady() {
        reservationExpiredDialog?.dismiss()
    }

    override fun showRemainingTime(time: String) {
        binding.countdownText.text = getString(StringIds.remainingTime, time)
    }

    override fun hideProgress() {
        val container = binding.countdownContainer
        // Only a GONE container slides in, so repeated calls don't replay the animation and an
        // INVISIBLE container stays as it is.
        if (container.visibility == View.GONE) {
            container.slideDownAndShow()
        }
    }

    override fun hideCountdown() {
        val container = binding.countdownContainer
        // Only a VISIBLE container slides out, so a container that is already hidden is left
        // alone.
        if (container.visibility == View.VISIBLE) {
            container.slideUpAndHide()
        }
    }

    override fun onDestroyView() {
        // Closes any open expiry dialog before the view is torn down.
        showNotReady()
        super.onDestroyView()
    }

    override fun dismiss() {
        // When the callback is null, the elvis operator falls back to the parent's parent; if that
        // is not a PresenterView, nothing happens.
        menuButtonCallback?.invoke() ?: (parentFragment?.parentFragment as? MainServiceComposerPresenter.PresenterView)?.openMenu()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A null savedInstanceState marks a first creation rather than a restore.
        presenter.attachView(this, savedInstanceState == null)
    }
}
