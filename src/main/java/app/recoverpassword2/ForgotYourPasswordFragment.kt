/*
 * Lets the user request a password reset by email. On setup it attaches itself to a
 * ForgotYourPasswordPresenter and forwards back, close and send clicks to it. The presenter then
 * calls back through the view methods to read the trimmed email, show a field error or a dialog,
 * close the activity, or move on. The system back press and the on-screen back button call
 * different presenter methods. When the screen finishes, next passes the email to the callback
 * given to newInstance, or else to an enclosing RecoverPasswordFragment.
 */
package app.recoverpassword2

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import org.kodein.di.instance
import navigation.BackHandler
import app.recoverpassword.AppDi
import app.ui.extensions.tagFor
import seat.code.galnotec.R
import app.recoverpassword2.databinding.ForgotYourPasswordBinding
import recoverpassword.ForgotYourPasswordPresenter

class ForgotYourPasswordFragment : BindingFragment<ForgotYourPasswordBinding>(R.layout.forgot_your_password),
    ForgotYourPasswordPresenter.ForgotYourPasswordView,
    BackHandler {

    /**
     * Stays null unless set through newInstance; next then hands the email to the host screen.
     */
    private var onDone: ((email: String) -> Unit)? = null

    /**
     * Resolved through the Kodein delegate from AppDi.appDi on first access, not when the fragment
     * is constructed.
     */
    private val presenter: ForgotYourPasswordPresenter by AppDi.appDi.instance()

    override fun initViews(savedInstanceState: Bundle?) {
        // firstTime is true only for a fresh creation and false when the fragment is restored from
        // a saved state.
        presenter.attachView(this, firstTime = savedInstanceState == null)
    }

    override fun onBackPressed(): Boolean {
        presenter.onCloseClicked()
        // Always returns true, which reports the press as handled here. Whether the screen closes
        // is left to the presenter.
        return true
    }

    override fun afterViewCreated() {
        // Clicks within one second of the last accepted one are ignored
        var lastBackClickTime = 0L
        // Example: a click at 5000 ms elapsed is accepted. One at 5800 ms is only 800 ms later, so
        // it is dropped and does not reset the timer. One at 6001 ms is accepted. The timestamps
        // are locals captured by the lambdas, so each afterViewCreated call starts from zero.
        binding.back.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastBackClickTime > 1000L) {
                lastBackClickTime = SystemClock.elapsedRealtime()
                presenter.onBackClicked()
            }
        }
        // Send keeps its own timestamp, so a recent back click never blocks a send.
        var lastSendClickTime = 0L
        binding.send.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastSendClickTime > 1000L) {
                lastSendClickTime = SystemClock.elapsedRealtime()
                presenter.onSend()
            }
        }
        binding.emailView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                // Clears the error set by showEmptyEmailError as soon as the user edits the field.
                binding.emailLayout.error = null
            }
        })
    }

    override fun close() {
        finishActivity()
    }

    /**
     * Passing false leaves attaching the inflated view to the fragment framework.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ForgotYourPasswordBinding {
        return ForgotYourPasswordBinding.inflate(inflater, container, false)
    }

    override val email: String
        get() = binding.emailView.text.trim().toString()

    override fun showEmptyEmailError() {
        binding.emailLayout.error = getString(R.string.email_empty_error)
    }

    override fun showGenericError(error: String) {
        showErrorDialog(error)
    }

    override fun showUnknownAccountError() {
        // Both childFragmentManager and getString need the fragment to be attached, so a call that
        // arrives after detachment does nothing.
        if (isAdded) {
            // add does not remove an earlier dialog, so each call stacks another one. commit
            // schedules the transaction instead of running it at once.
            childFragmentManager.beginTransaction().add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_dialog_warning,
                    title = getString(R.string.sign_in_notexisting_dialog_title),
                    subtitle = getString(R.string.sign_in_existing_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood)
                ), tagFor(ActionDialogFragment::class)
            ).commit()
        }
    }

    /**
     * Same guard as showUnknownAccountError; both dialogs share one tag.
     */
    override fun showTooManyAttemptsError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_dialog_warning,
                    title = getString(R.string.sign_in_exceededattempts_dialog_title),
                    subtitle = getString(R.string.sign_in_exceeded_attempts_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood)
                ), tagFor(ActionDialogFragment::class)
            ).commit()
        }
    }

    override fun next() {
        // invoke returns a non-null Unit, so the elvis branch runs only when onDone is null. If
        // the parent is not a RecoverPasswordFragment, nothing happens.
        onDone?.invoke(email) ?: (parentFragment as? RecoverPasswordFragment)?.openCodeEntry(email)
    }

    companion object {

        /**
         * The callback lives only in this instance's field. An instance the framework recreates
         * through the no-argument constructor starts with onDone null and takes the parent path in
         * next.
         */
        fun newInstance(onDone: (email: String) -> Unit): ForgotYourPasswordFragment =
            ForgotYourPasswordFragment().apply { this.onDone = onDone }
    }
}
