/*
 * Implements the sign-up screen as a passive view driven by SignUpPresenter. The presenter reads
 * the form through the overridden getters and calls the show/hide methods to render field errors,
 * dialogs and progress, while the listeners wired in afterViewCreated forward user actions back to
 * it. initViews attaches the fragment to the presenter. showCountryCodes must fill the spinner
 * before any getter that casts the selected spinner item is read. Dialogs go into the child
 * fragment manager only while the fragment is attached, and navigation is skipped when there is no
 * context.
 */
package signup2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import navigation.BackHandler
import app.base.BindingFragment
import app.config3.requireConfiguration
import app.config3.requireFeatures
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ext.finishActivity
import app.ext.hideKeyboard
import app.ext.showErrorDialog
import navigation.CacheEntry
import app.ui.extensions.hide
import app.ui.extensions.makeInvisible
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.ui.extensions.debounced
import dialog.FragmentDialogHelper as Loading
import kotlin.jvm.internal.Ref.LongRef
import org.kodein.di.instance
import app.country.CountryCode
import signup.R
import signup.databinding.SignUpBinding
import signup.di.signUpDi
import signup.presentation.SignUpPresenter

class SignUpFragment : BindingFragment<SignUpBinding>(R.layout.sign_up), SignUpPresenter.SignUpView, BackHandler {

    /**
     * Resolved lazily from the signUpDi container on first access, as are navigator and loading.
     * The container must be able to supply each one by the time a view callback first touches it.
     */
    private val presenter: SignUpPresenter by signUpDi.instance()
    /**
     * Takes a Context and a function from String to CacheEntry. navigateTo passes both through
     * unchanged.
     */
    private val navigator: (Context, (String) -> CacheEntry) -> Unit
            by signUpDi.instance()
    private val loading: Loading by signUpDi.instance()

    /**
     * Trimmed, so leading and trailing spaces are ignored; email is trimmed the same way, while
     * password and phoneNumber are returned exactly as typed.
     */
    override val confirmEmail: String
        get() = binding.confirmEmailView.text.trim().toString()

    /**
     * Focus moves to the field and the message appears on its layout; the email TextWatcher in
     * afterViewCreated clears it again on the next edit.
     */
    override fun showEmptyEmailError() {
        with(binding) {
            emailView.requestFocus()
            emailLayout.error = getString(R.string.email_empty_error)
        }
    }

    override fun showEmptyPasswordError() {
        with(binding) {
            passwordView.requestFocus()
            passwordLayout.error = getString(R.string.password_empty_error)
        }
    }

    override fun showInvitationCodeError() {
        binding.invitationCodeLayout.error = getString(R.string.invitation_code_missing_error)
        binding.invitationCodeField.requestFocus()
    }

    override fun showInvalidPasswordError() {
        with(binding) {
            passwordView.requestFocus()
            // Fills the string resource's placeholder with the configured minimum length as text.
            // A minimum of 8, for example, is passed as "8".
            passwordLayout.error = getString(
                    R.string.password_too_short_error,
                    requireConfiguration().PASSWORD_MIN_LENGTH.toString()
            )
        }
    }

    override fun showAccountExistsError() {
        // childFragmentManager cannot be used once the fragment is detached, so a call arriving
        // after that shows nothing. The other dialog methods use the same guard.
        if (isAdded) {
            // The tag comes from the dialog class, so every ActionDialogFragment this screen adds
            // carries the same tag.
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                    ActionDialogFragment.newInstance(
                            icon = R.drawable.error_icon,
                            iconTint = R.color.error_color,
                            title = getString(R.string.sign_up_invitation_code_error_title),
                            subtitle = getString(R.string.sign_up_invitation_code_error_message),
                            action = getString(R.string.sign_up_invitation_code_error_primary_button)
                    ),
                    tag
            )
            transaction.commit()
        }
    }

    override fun showNetworkError() {
        if (isAdded) {
            val tag = tagFor(DecisionDialog::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                    DecisionDialog.create(
                            icon = R.drawable.account_exists_icon,
                            title = getString(R.string.sign_up_user_exists_dialog_title_error),
                            subtitle = getString(R.string.sign_up_user_exists_dialog_subtitle_error),
                            positive = getString(R.string.sign_up_user_exists_positive_dialog_action),
                            negative = getString(R.string.sign_up_user_exists_negative_dialog_action),
                            onPositive = { presenter.onLoginClicked() },
                            onNegative = { presenter.onCancelClicked() }
                    ),
                    tag
            )
            transaction.commit()
        }
    }

    override val isPrivacyPolicyAccepted: Boolean
        get() = binding.privacyCheckBox.isChecked

    /**
     * Null rather than empty when the feature is off. When it is on, the raw field text is
     * returned untrimmed, which may be "".
     */
    override val invitationCode: String?
        get() = if (requireFeatures().isInvitationCodeEnabled) {
            binding.invitationCodeField.text.toString()
        } else null

    /**
     * The cast needs the spinner to hold CountryCode items with one selected, as showCountryCodes
     * sets up. With no adapter or no selection, the cast of a null item throws.
     */
    override val firstName: String
        get() = (binding.countryCodeSpinner.selectedItem as CountryCode).code


    override val password: String
        get() = binding.passwordView.text.toString()

    override fun showIncompleteError() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                    ActionDialogFragment.newInstance(
                            icon = R.drawable.error_icon,
                            iconTint = R.color.error_color,
                            title = getString(R.string.sign_up_invitation_code_required_error_title),
                            subtitle = getString(R.string.sign_up_invitation_code_required_error_message),
                            action = getString(R.string.sign_up_invitation_code_required_error_primary_button)
                    ),
                    tag
            )
            transaction.commit()
        }
    }

    /**
     * Reports false whenever the feature is off, even if the box is checked.
     * updateMarketingVisibility hides the box in that case.
     */
    override val isMarketingOptIn: Boolean
        get() = if (requireFeatures().isReceiveMarketingCommunicationEnabled) {
            binding.marketingCheck.isChecked
        } else {
            false
        }

    override fun showRequiredFieldsError() {
        with(binding) {
            countryCodeSpinner.requestFocus()
            countryCodeError.show()
        }
    }

    override val isTermsAndConditionsAccepted: Boolean
        get() = binding.termsCheckBox.isChecked

    override fun showInvitationCodeField() {
        binding.invitationCodeLayout.show()
    }

    override fun dismissKeyboard() {
        binding.emailLayout.error = null
        binding.passwordLayout.error = null
        binding.phoneLayout.error = null
        binding.invitationCodeLayout.error = null
        binding.countryCodeError.makeInvisible()
    }

    /**
     * True when the selected entry's code equals sign_up_prefix, the code showCountryCodes gives
     * its placeholder. Right after showCountryCodes selects position 0, this is true.
     * TextUtils.equals also treats two nulls as equal.
     */
    override val hasEmptyFirstName: Boolean get() {
        val selectedCountryCode = binding.countryCodeSpinner.selectedItem as CountryCode
        return TextUtils.equals(selectedCountryCode.code, getString(R.string.sign_up_prefix))
    }

    override fun hideInvitationCodeField() {
        binding.invitationCodeLayout.hide()
    }

    override fun showInvalidEmailError() {
        with(binding) {
            emailView.requestFocus()
            emailLayout.error = getString(R.string.invalid_email_error)
        }
    }

    override fun showProgress() {
        loading.showDialog(this)
    }

    override val hasEmptyLastName: Boolean get() {
        // The placeholder entry sits at position 0
        return binding.countryCodeSpinner.selectedItemId == 0L
    }

    override fun closeScreen() {
        finishActivity()
    }

    override fun showCountryCodes(countryCodes: List<CountryCode>) {
        // The placeholder entry is built from string resources and always placed ahead of the
        // supplied codes. Three codes from the presenter give a four-item spinner with the
        // placeholder at index 0.
        val choose = CountryCode(countryName = getString(R.string.sign_up_country), code = getString(R.string.sign_up_prefix))
        val list = mutableListOf(choose)
        list.addAll(countryCodes)
        // Without a context, the adapter is not replaced and the built list is dropped.
        context?.let { context ->
            val countryCodeAdapter = CountryCodeAdapter(context, list)
            countryCodeAdapter.setDropDownViewResource(R.layout.country_code_dropdown_item)
            binding.countryCodeSpinner.adapter = countryCodeAdapter
            // Starts the spinner on the placeholder, so no country is chosen until the user picks
            // one.
            binding.countryCodeSpinner.setSelection(0)
        }
    }

    override val phoneNumber: String
        get() = binding.phoneNumberView.text.toString()

    override val email: String
        get() = binding.emailView.text.trim().toString()

    override fun showEmptyPhoneError() {
        with(binding) {
            phoneNumberView.requestFocus()
            phoneLayout.error = getString(R.string.phone_empty_error)
        }
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh creation and false when the fragment is rebuilt from
        // saved state.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showSignUpSuccess() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                    ActionDialogFragment.newInstance(
                            icon = R.drawable.success_icon,
                            iconTint = R.color.success_color,
                            title = getString(R.string.sign_up_success_alert_title),
                            subtitle = getString(R.string.sign_up_success_alert_message),
                            action = getString(R.string.sign_up_success_alert_primary_button),
                            onDismiss = presenter::onLogoutClicked
                    ),
                    tag
            )
            transaction.commit()
        }
    }

    override fun showPrivacyError() {
        with(binding) {
            privacyCheckBox.requestFocus()
            privacyPolicyError.show()
        }
    }

    override fun showPasswordMismatchError() {
        with(binding) {
            confirmEmailLayout.requestFocus()
            confirmEmailLayout.error = getString(R.string.password_mismatch_error)
        }
    }

    override fun showInvalidPhoneError() {
        binding.phoneLayout.error = getString(R.string.invalid_phone_error)
        binding.phoneNumberView.requestFocus()
    }

    override fun showTermsError() {
        with(binding) {
            termsCheckBox.requestFocus()
            termsAndConditionsError.show()
        }
    }

    override fun showServerError() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                    ActionDialogFragment.newInstance(
                            icon = R.drawable.server_error_icon,
                            title = getString(R.string.sign_up_invalid_parameter_title_error),
                            subtitle = getString(R.string.sign_up_invalid_parameter_subtitle_error),
                            action = getString(R.string.sign_up_invalid_parameter_dialog_action)
                    ),
                    tag
            )
            transaction.commit()
        }
    }

    /**
     * Skipped when detached, so a command arriving after detach is dropped.
     */
    override fun navigateTo(destination: (String) -> CacheEntry) {
        context?.let { navigator(it, destination) }
    }

    /**
     * Hands the press to the presenter and always reports it as handled.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SignUpBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return SignUpBinding.inflate(inflater, container, false)
    }

    override fun showGenericError(message: String) {
        showErrorDialog()
    }

    /**
     * Marketing visibility is set before the listeners are added. Back and save each get their own
     * LongRef, so throttling one button never blocks the other.
     */
    override fun afterViewCreated() {
        updateMarketingVisibility()
        // The LongRef starts at 0 and elapsedRealtime counts from boot, so the first click after
        // boot normally passes the one-second check.
        binding.back.setOnClickListener(BackClickListener(LongRef(), this))
        binding.save.setOnClickListener(SaveClickListener(LongRef(), this))

        // Each watcher clears its field's error on any text change, so an error set by the show
        // methods stays up until the user edits that field.
        binding.emailView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text.toString()
                binding.emailLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.confirmEmailView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text.toString()
                binding.confirmEmailLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.passwordView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text.toString()
                binding.passwordLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.phoneNumberView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text.toString()
                binding.phoneLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.termsAndConditionsButton.setOnClickListener(debounced {
            presenter.onTermsAndConditionsClicked()
        })
        binding.privacyPolicyButton.setOnClickListener(debounced {
            presenter.onPrivacyPolicyClicked()
        })
        binding.countryCodeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onContinueClicked()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                hideKeyboard()
            }
        }
        binding.termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onMarketingOptInToggled(isChecked)
            // Any change to this box hides the label that showTermsError reveals.
            binding.termsAndConditionsError.hide()
        }
        binding.privacyCheckBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.onTermsToggled(isChecked)
            // Any change to this box hides the label that showPrivacyError reveals.
            binding.privacyPolicyError.hide()
        }
        binding.marketingCheck.setOnCheckedChangeListener { _, isChecked ->
            presenter.onPrivacyPolicyToggled(isChecked)
        }
    }

    /**
     * With GONE, the title and the checkbox give up their layout space when the feature is off,
     * instead of leaving a gap.
     */
    private fun updateMarketingVisibility() {
        val marketingEnabled = requireFeatures().isReceiveMarketingCommunicationEnabled

        binding.marketingTitle.visibility = if (marketingEnabled) {
            View.VISIBLE
        } else View.GONE

        binding.marketingCheck.visibility = if (marketingEnabled) {
            View.VISIBLE
        } else View.GONE
    }

    // Ignores clicks that come within a second of the last handled one
    private class BackClickListener(
        private val lastClick: LongRef,
        private val fragment: SignUpFragment
    ) : View.OnClickListener {
        /**
         * The time of the last accepted click is held in the shared LongRef and overwritten only
         * when a click is accepted. Ignored clicks therefore do not extend the wait.
         */
        override fun onClick(v: View) {
            val currentTime = SystemClock.elapsedRealtime()
            // The check is strictly greater than 1000 ms. With the last accepted click at 5000, a
            // click at 5800 (gap 800) or at 6000 (gap exactly 1000) is ignored, and one at 6001
            // goes through.
            if (currentTime - lastClick.element > 1000) {
                lastClick.element = SystemClock.elapsedRealtime()
                fragment.presenter.onBackClicked()
            }
        }
    }

    // Ignores clicks that come within a second of the last handled one
    private class SaveClickListener(
        private val lastClick: LongRef,
        private val fragment: SignUpFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = SystemClock.elapsedRealtime()
            // The same rule as for back, kept in a separate LongRef. A save at 5000 blocks further
            // saves until after 6000 but has no effect on back clicks.
            if (currentTime - lastClick.element > 1000) {
                lastClick.element = SystemClock.elapsedRealtime()
                fragment.presenter.onSave()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the screen gets its state from the presenter.
         */
        fun newInstance(): SignUpFragment = SignUpFragment()
    }
}
