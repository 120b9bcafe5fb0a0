/*
 * Hosts the sign-in screen as a passive view for SignInPresenter. It reads the email and password
 * fields, forwards taps and back presses to the presenter, and renders what the presenter asks for
 * as field errors, dialogs or a loading overlay. The navigator, presenter and loading helper all
 * come from the sign-in Kodein container. initViews pre-fills the email from the arguments and
 * attaches the presenter. afterViewCreated wires debounced click listeners and clears field errors
 * while the user types.
 */
package app.signin.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.di4.signInKodein
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.prepareFragment
import app.ext.showErrorDialog
import app.ext.showRetryErrorDialog
import app.ui.extensions.tagFor
import app.ui.extensions.debounced
import app.ui.extensions.onTextChanged
import app.ui.extensions.withArguments
import navigation.CacheEntry
import org.kodein.di.instance
import dialog.FragmentDialogHelper as Loading
import navigation.BackHandler
import signin.R
import signin.databinding.SignInBinding
import signin.presentation.SignInPresenter

class SignInFragment : BindingFragment<SignInBinding>(R.layout.sign_in), SignInPresenter.SignInView, BackHandler {

    /**
     * The navigator takes a context and the presenter's command. It is resolved from DI, so what
     * it does with them is defined there.
     */
    private val navigator: (Context, (String) -> CacheEntry) -> Unit by signInKodein().instance()
    private val presenter: SignInPresenter by signInKodein().instance()

    private val loading: Loading by signInKodein().instance()
    private fun fillEmailFromArguments() {
        // A missing argument bundle or a null email leaves the field empty instead of showing
        // "null".
        binding.emailView.setText(arguments?.getString(EXTRA_EMAIL) ?: "")
    }

    override fun navigate(command: (String) -> CacheEntry) {
        // Navigation is silently dropped while the fragment has no context, for example when it is
        // detached.
        context?.let { navigator(it, command) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SignInBinding {
        return SignInBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        fillEmailFromArguments()

        presenter.attachView(
            view = this,
            firstTime = savedInstanceState == null
        )
    }

    override fun afterViewCreated() {
        // Takes one local reference to the binding, which the listener lambdas below capture.
        val binding = binding
        binding.close.setOnClickListener(debounced { presenter.onLoginAlternativeClicked() })
        binding.login.setOnClickListener(debounced { presenter.onLogin() })
        binding.recoverPassword.setOnClickListener(debounced { presenter.onForgotPasswordClicked() })
        // Typing clears any validation error left on that field, so a message set by
        // showEmptyEmail or showInvalidEmail disappears as soon as the user types.
        binding.emailView.onTextChanged {
            binding.emailInputLayout.error = null
        }
        binding.passwordView.onTextChanged {
            binding.passwordInputLayout.error = null
        }
    }

    override fun close() {
        finishActivity()
    }

    override fun showError(error: String) {
        showErrorDialog(error)
    }

    override fun getEmail(): String = binding.emailView.text.toString()

    override fun getPassword(): String = binding.passwordView.text.toString()

    override fun showEmptyEmail() {
        binding.emailView.requestFocus()
        binding.emailInputLayout.error = getString(R.string.sign_in_email_required)
    }

    override fun showInvalidEmail() {
        binding.emailView.requestFocus()
        binding.emailInputLayout.error = getString(R.string.sign_in_email_invalid)
    }

    override fun showInvalidPassword() {
        binding.passwordView.requestFocus()
        binding.passwordInputLayout.error = getString(R.string.sign_in_password_required)
    }

    override fun showAccountLocked() {
        showErrorDialog(getString(R.string.sign_in_account_locked))
    }

    override fun prepare() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun showServerError() {
        // Does nothing unless the fragment is attached, because childFragmentManager and getString
        // need an attached fragment.
        if (isAdded) {
            // The tag is derived from the dialog class and passed with the add call.
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.ic_credentials_error,
                    title = getString(R.string.sign_in_credentials_error_title),
                    subtitle = getString(R.string.sign_in_credentials_error_subtitle),
                    action = getString(R.string.sign_in_credentials_error_action),
                ),
                tag
            )
            transaction.commit()
        }
    }

    fun openRecoverPassword() {
        // The lambda passed to the retry dialog calls prepareFragment.
        showRetryErrorDialog {
            prepareFragment()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed. Returning true stops the default back handling, and the
        // presenter decides what happens next.
        presenter.onLoginClicked()
        return true
    }

    companion object {

        /**
         * The argument key written by newInstance and read back by fillEmailFromArguments.
         */
        private const val EXTRA_EMAIL = "extra:email"

        /**
         * A null email is stored as it is and later shows up as an empty field.
         */
        fun newInstance(email: String?) = SignInFragment().withArguments(
                EXTRA_EMAIL to email
            )
    }
}
