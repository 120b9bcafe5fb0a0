/*
 * Shows the screen where the user types a recovery code and a new password, and acts as the
 * passive view of a NewPasswordPresenter taken from the AppDi container. Back, send and
 * system-back events go to the presenter. The presenter then reads email, code and password
 * through the view properties and answers by calling the show methods, the loading toggles or
 * close. The email must come in as a fragment argument set by newInstance, and reading it
 * otherwise throws. Error dialogs are added to the child fragment manager only while the fragment
 * is attached.
 */
package app.recoverpassword2

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.config3.requireConfiguration
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.recoverpassword.AppDi
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import navigation.BackHandler
import app.recoverpassword2.databinding.NewPasswordBinding
import org.kodein.di.instance
import dialog.FragmentDialogHelper as Loading
import recoverpassword.NewPasswordPresenter
import seat.code.galnotec.R

class NewPasswordFragment : BindingFragment<NewPasswordBinding>(R.layout.fragment_new_password),
    NewPasswordPresenter.RecoverPasswordView, BackHandler {

    private val presenter: NewPasswordPresenter by AppDi.appDi.instance()
    private val loading: Loading by AppDi.appDi.instance()

    override fun initViews(savedState: Bundle?) {
        // The second argument is true only on first creation, when savedState is null, so the
        // presenter can tell a fresh screen from one rebuilt after recreation.
        presenter.attachView(this, savedState == null)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NewPasswordBinding {
        return NewPasswordBinding.inflate(inflater, container, false)
    }

    override fun afterViewCreated() {
        val viewBinding = binding

        // Clicks within a second of the last accepted one are ignored.
        var lastBackClick = 0L
        viewBinding.back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // For example, a click accepted at 5000 ms blocks one at 5800 ms and lets one at
                // 6001 ms through, because the stamp moves only when a click passes.
                if (SystemClock.elapsedRealtime() - lastBackClick > 1000L) {
                    lastBackClick = SystemClock.elapsedRealtime()
                    presenter.onBack()
                }
            }
        })
        // Editing the code field clears any message set by showInvalidCodeError, so a stale error
        // disappears as soon as the user types.
        viewBinding.codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                viewBinding.codeLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The same clearing applies here to the error set by showInvalidPassword.
        viewBinding.newPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                viewBinding.passwordLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The send button keeps its own stamp, so a recent back click never blocks a send and a
        // recent send never blocks back.
        var lastSendClick = 0L
        viewBinding.send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (SystemClock.elapsedRealtime() - lastSendClick > 1000L) {
                    lastSendClick = SystemClock.elapsedRealtime()
                    presenter.onSend()
                }
            }
        })
    }

    /**
     * Returning true reports the system back as consumed, so the host does no default navigation
     * and the presenter's onCancel decides what happens; RecoverPasswordFragment passes this value
     * on.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCancel()
        return true
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    /**
     * The value is read from the arguments bundle on each access, and that bundle survives
     * recreation; a fragment built without newInstance throws IllegalArgumentException here.
     */
    override val email: String
        get() = arguments?.getString(EXTRA_EMAIL)
            ?: throw IllegalArgumentException("The email argument must not be null.")

    override fun showInvalidPassword() {
        // The message is formatted with the configured minimum length, so a PASSWORD_MIN_LENGTH of
        // 8 is filled in as "8".
        binding.passwordLayout.error = getString(
            R.string.new_password_invalid_password,
            requireConfiguration().PASSWORD_MIN_LENGTH.toString()
        )
    }

    /**
     * Read live from the field each time the presenter asks, so it always reflects the latest
     * input.
     */
    override val password: String
        get() = binding.newPassword.text.toString()

    override val code: String
        get() = binding.codeView.text.toString()

    override fun showInvalidCodeError() {
        binding.codeLayout.error = getString(R.string.new_password_invalid_code)
    }

    override fun showWeakPassword() {
        // The dialog is skipped when the fragment is not added, because childFragmentManager and
        // getString need an attached fragment.
        if (isAdded) {
            // All four dialogs in this class are added under this same tag.
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            // This dialog is the only one built with isCancelable = true; the other three use
            // ActionDialogFragment's default.
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_dialog_error,
                    title = getString(R.string.new_password_attempts_error_dialog_title),
                    subtitle = getString(R.string.new_password_attempts_error_dialog_subtitle),
                    action = getString(R.string.new_password_attempts_error_dialog_action),
                    isCancelable = true
                ),
                tag
            )
            // commit schedules the add rather than running it at once, so the dialog shows after
            // this method returns.
            transaction.commit()
        }
    }

    override fun showAccountNotFound() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_dialog_error,
                    title = getString(R.string.sign_in_account_notexisting_dialog_title),
                    subtitle = getString(R.string.sign_in_account_notexisting_dialog_subtitle),
                    action = getString(R.string.generic_dialog_button_understood)
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showServerError() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_dialog_error,
                    title = getString(R.string.sign_in_code_expired_dialog_title),
                    subtitle = getString(R.string.sign_in_code_expired_dialog_subtitle),
                    action = getString(R.string.generic_dialog_button_understood)
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showTokenExpiredError() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_dialog_error,
                    title = getString(R.string.new_password_invalid_code_error_title),
                    subtitle = getString(R.string.new_password_invalid_code_error_subtitle),
                    action = getString(R.string.new_password_invalid_code_error_action)
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    override fun close() {
        finishActivity()
    }

    override fun showError(error: String) {
        showErrorDialog(error)
    }

    companion object {
        private const val EXTRA_EMAIL = "extra:email"

        /**
         * Build instances through this method so that email finds its argument after recreation
         * too.
         */
        fun newInstance(email: String): NewPasswordFragment {
            return NewPasswordFragment().withArguments(EXTRA_EMAIL to email)
        }
    }
}
