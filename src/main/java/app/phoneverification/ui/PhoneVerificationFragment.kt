/*
 * Acts as the Android view for a phone verification presenter: the presenter reads its launch data
 * (email, password, whether a code is sent on launch) back through the getters here, and drives
 * loading, error dialogs, navigation and closing through the view callbacks. User input flows the
 * other way, with close, resend, back and every code edit forwarded to the presenter. The fragment
 * must be built with newInstance so the argument bundle holds the keys the getters read. initViews
 * attaches the presenter before afterViewCreated wires the listeners that call into it.
 */
package app.phoneverification.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingFragment
import app.dialog.ActionDialogFragment
import dialog.FragmentDialogHelper
import app.ext.finishActivity
import app.ext.showCancelDialog
import app.ext.showErrorDialog
import app.resources3.LayoutResourceIds
import app.resources3.ResourceIds
import app.resources3.StringRes
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import navigation.BackHandler
import databinding.PhoneVerificationBinding
import injection.module
import navigation.CacheEntry
import org.kodein.di.instance
import phoneverification.PhoneVerificationPresenter
import phoneverification.PhoneVerificationPresenter.PhoneVerificationView

class PhoneVerificationFragment : BindingFragment<PhoneVerificationBinding>(LayoutResourceIds.layoutResId),
    PhoneVerificationView, BackHandler {

    /**
     * Resolved lazily through the Kodein delegate, on first access rather than at construction.
     */
    private val presenter: PhoneVerificationPresenter by module.instance()
    /**
     * Takes a context and a factory turning a String into a CacheEntry; this fragment only
     * supplies its current context.
     */
    private val navigate: ((Context?, (String) -> CacheEntry) -> Unit) by module.instance()
    private val loading: FragmentDialogHelper by module.instance()

    /**
     * Throws when there is no argument bundle at all, but a bundle missing the key yields false,
     * the Bundle default.
     */
    override fun isVerificationSent(): Boolean =
        (getArguments() ?: throw IllegalArgumentException("The sendCodeOnLaunch argument must not be null."))
            .getBoolean("extra:sendCodeOnLaunch")

    /**
     * Returns the value stored under the email key; throws if the bundle or that value is absent.
     */
    override fun getPhoneNumber(): String =
        (getArguments()?.getString("extra:email") ?: throw IllegalArgumentException("The email argument must not be null."))

    override fun getPassword(): String =
        (getArguments()?.getString("extra:password") ?: throw IllegalArgumentException("The password argument must not be null."))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PhoneVerificationBinding {
        // attachToParent is false because the fragment framework attaches the returned view
        // itself.
        return PhoneVerificationBinding.inflate(inflater, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The second argument is true only on first creation and false when the fragment is
        // restored from saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun navigate(action: (String) -> CacheEntry) {
        // getContext() may be null if the fragment is detached; it is passed through unchanged.
        navigate.invoke(getContext(), action)
    }

    override fun showLoading() {
        loading.showDialog(this)
    }

    override fun hideLoading() {
        loading.dismissDialog(this)
    }

    override fun showNetworkError() {
        // Each dialog method checks isAdded first, because getString and the child fragment
        // manager need an attached fragment; when detached, nothing is shown.
        if (isAdded()) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = getChildFragmentManager().beginTransaction()
            // Cancelable, and dismissing it sends the presenter back to a fresh input state.
            val domainError = ActionDialogFragment.Companion.newInstance(
                title = getString(StringRes.attemptsErrorDialogTitle),
                subtitle = getString(StringRes.attemptsErrorDialogSubtitle),
                action = getString(StringRes.attemptsErrorDialogAction),
                icon = ResourceIds.primaryResId,
                isCancelable = true,
                onDismiss = { presenter.resetInput() }
            )
            transaction.add(domainError, tag)
            transaction.commit()
        }
    }

    override fun showSignInError(errorMessage: String) {
        if (isAdded()) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = getChildFragmentManager().beginTransaction()
            // Not cancelable, and its dismissal routes to onCancelClicked instead of resetInput,
            // so the user leaves the flow rather than retrying.
            val domainError = ActionDialogFragment.Companion.newInstance(
                title = getString(StringRes.loginErrorTitle),
                subtitle = getString(StringRes.loginErrorSubtitle),
                action = getString(StringRes.loginErrorAction),
                icon = ResourceIds.secondaryResId,
                isCancelable = false,
                onDismiss = { presenter.onCancelClicked() }
            )
            transaction.add(domainError, tag)
            transaction.commit()
        }
    }

    override fun showCodeExpiredError() {
        if (isAdded()) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = getChildFragmentManager().beginTransaction()
            // isCancelable is omitted here, so the ActionDialogFragment default applies.
            val domainError = ActionDialogFragment.Companion.newInstance(
                title = getString(StringRes.codeExpiredErrorTitle),
                subtitle = getString(StringRes.codeExpiredErrorSubtitle),
                action = getString(StringRes.codeExpiredErrorAction),
                icon = ResourceIds.primaryResId,
                onDismiss = { presenter.resetInput() }
            )
            transaction.add(domainError, tag)
            transaction.commit()
        }
    }

    override fun showInvalidCodeError() {
        if (isAdded()) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = getChildFragmentManager().beginTransaction()
            val domainError = ActionDialogFragment.Companion.newInstance(
                title = getString(StringRes.codeMismatchErrorTitle),
                subtitle = getString(StringRes.codeMismatchErrorSubtitle),
                action = getString(StringRes.codeMismatchErrorAction),
                icon = ResourceIds.primaryResId,
                onDismiss = { presenter.resetInput() }
            )
            transaction.add(domainError, tag)
            transaction.commit()
        }
    }

    override fun showResendError() {
        if (isAdded()) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = getChildFragmentManager().beginTransaction()
            val domainError = ActionDialogFragment.Companion.newInstance(
                title = getString(StringRes.resendAttemptsErrorDialogTitle),
                subtitle = getString(StringRes.resendAttemptsErrorDialogSubtitle),
                action = getString(StringRes.resendAttemptsErrorDialogAction),
                icon = ResourceIds.primaryResId,
                isCancelable = true,
                onDismiss = { presenter.resetInput() }
            )
            transaction.add(domainError, tag)
            transaction.commit()
        }
    }

    override fun showGenericError(errorMessage: String) {
        // Uses the shared error dialog extension; dismissal resets input, like the code and
        // network errors.
        this.showErrorDialog(errorMessage) { presenter.resetInput() }
    }

    override fun confirmBack() {
        // Back and cancel show the same confirmation dialog and differ only in which presenter
        // method runs on confirmation.
        this.showCancelDialog { presenter.onBackClicked() }
    }

    override fun confirmCancel() {
        this.showCancelDialog { presenter.onCancelClicked() }
    }

    override fun getVerificationCode(): String = binding.codeView.getText().toString()

    override fun requestFocus() {
        binding.codeView.requestFocus()
        // Clearing the text fires the TextWatcher, so onCodeChanged also runs after every
        // requestFocus.
        binding.codeView.setText("")
    }

    override fun afterViewCreated() {
        // clicks within a second of the last handled one are ignored
        var lastCloseClick = 0L
        binding.close.setOnClickListener {
            // For example, a click at elapsedRealtime 5000 passes (5000 - 0 > 1000), one at 5600
            // is ignored (600), and one at 6100 passes (1100). The timestamps are locals captured
            // by the listener lambdas, so they persist across clicks.
            if (SystemClock.elapsedRealtime() - lastCloseClick > 1000L) {
                lastCloseClick = SystemClock.elapsedRealtime()
                presenter.onCloseClicked()
            }
        }
        // A separate timestamp, so close and resend are throttled independently of each other.
        var lastResendClick = 0L
        binding.resendCode.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastResendClick > 1000L) {
                lastResendClick = SystemClock.elapsedRealtime()
                presenter.resendCode()
            }
        }
        binding.codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                // Runs on every change, including programmatic ones such as the clearing in
                // requestFocus.
                presenter.onCodeChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onVisible() {
        // Reports only the visible state; this fragment never passes false.
        presenter.onVisibilityChanged(true)
    }

    override fun close() {
        // Finishes the whole host activity, not just this fragment.
        finishActivity()
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Always returns true, so the back press is consumed here and the presenter decides what
        // happens next.
        return true
    }

    companion object Companion {
        fun newInstance(email: String, password: String, sendCodeOnLaunch: Boolean): PhoneVerificationFragment {
            // Writes the three keys the getters above read; a fragment created without this call
            // throws on the first getter access.
            return PhoneVerificationFragment().withArguments("extra:email" to email, "extra:password" to password, "extra:sendCodeOnLaunch" to sendCodeOnLaunch)
        }
    }
}
