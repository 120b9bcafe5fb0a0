/*
 * Shows the screen after registration completes and lets a presenter drive it. The presenter calls
 * back through the View interface to toggle step rows and the warning block, switch to summary
 * texts, navigate or close. The presenter, navigator and loading helper come lazily from the
 * registration Kodein container. attachView runs from initViews, and the close button reaches the
 * presenter only through a throttled click listener.
 */
package app.registration.completed2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.ext.finishActivity
import app.registration.completed.RegistrationCompletedPresenter
import app.ui.extensions.hide
import app.ui.extensions.show
import databinding.RegistrationCompletedBinding
import dialog.FragmentDialogHelper
import navigation.CacheEntry
import org.kodein.di.instance
import registrationdi.registrationCompletedKodein

class RegistrationCompletedFragment : BindingFragment<RegistrationCompletedBinding>(R.layout.registration_completed),
    RegistrationCompletedPresenter.View {

    /**
     * Each dependency is resolved on first access, so using one before the Kodein container is
     * reachable fails at that point.
     */
    private val presenter: RegistrationCompletedPresenter by registrationCompletedKodein().instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by registrationCompletedKodein().instance()
    private val loading: FragmentDialogHelper by registrationCompletedKodein().instance()

    companion object {
        fun create() = RegistrationCompletedFragment()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh start, letting the presenter tell a first display from
        // recreation after saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    /**
     * Passes false for attaching to the parent, because the fragment framework adds the returned
     * view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = RegistrationCompletedBinding.inflate(inflater, container, false)

    override fun afterViewCreated() {
        binding.registrationCompletedClose.setOnClickListener(object : View.OnClickListener {
            // Kept per listener instance; starting at 0 lets the first tap through once the device
            // clock has passed one second since boot.
            var lastClickTime: Long = 0

            // Ignores taps that come within one second of the last accepted one
            override fun onClick(v: View) {
                // Strictly greater: after an accepted tap at 5000 ms, taps at 5800 or 6000 are
                // dropped and one at 6200 is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    presenter.onCloseClicked()
                }
            }
        })
    }

    override fun close() = finishActivity()

    /**
     * Uses the current context, which is null when the fragment is detached; the injected
     * navigator receives it as is.
     */
    override fun navigateTo(command: (String) -> CacheEntry) = navigate(context, command)

    override fun showUserVerified() = binding.registrationCompletedWarning.root.show()

    override fun showDocumentsMissing() = binding.registrationCompletedWarning.root.hide()

    override fun showUnverifiedMessage() {
        binding.registrationCompletedSteps.documentsStepIcon.show()
        binding.registrationCompletedSteps.documentsStepTitle.show()
    }

    override fun showVerifiedMessage() {
        binding.registrationCompletedSteps.documentsStepIcon.hide()
        binding.registrationCompletedSteps.documentsStepTitle.hide()
    }

    override fun hideSkippedDocumentsMessage() {
        binding.registrationCompletedSteps.paymentStepIcon.show()
        binding.registrationCompletedSteps.paymentStepTitle.show()
    }

    override fun showSkippedDocumentsMessage() {
        binding.registrationCompletedSteps.paymentStepIcon.hide()
        binding.registrationCompletedSteps.paymentStepTitle.hide()
    }

    /**
     * Only replaces texts and reveals the closure view; step row visibility stays as earlier calls
     * left it.
     */
    override fun showSummary() {
        binding.registrationCompletedTitle.text = getString(R.string.registration_summary_success)
        binding.registrationCompletedSteps.stepsHeader.text = getString(R.string.registration_summary_details)
        binding.registrationCompletedSteps.stepsFooter.text = getString(R.string.registration_summary_document)
        binding.registrationCompletedSteps.documentsStepTitle.text = getString(R.string.registration_summary_wait)
        binding.registrationCompletedClose.text = getString(R.string.registration_summary_close)
        binding.registrationCompletedClosure.show()
    }
}
