package seat.code.galnotec.profile.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import common.bold
import common.finishActivity
import common.showErrorDialog
import databinding.FragmentProfileContentBinding
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import extensions.addFragment
import extensions.hide
import extensions.setOnThrottledClickListener
import extensions.show
import extensions.tagFor
import extensions.withArguments
import injection.profileDi
import loading.Loading
import profile.DocumentType
import profile.Profile
import profile.ProfileDocumentConfiguration
import navigation.Destination
import org.kodein.di.instance
import profile.presentation.DocumentsAdapter
import profile.presentation.ProfileContentPresenter
import resources.R

class ProfileContentFragment : BindingFragment<FragmentProfileContentBinding>(R.layout.fragment_profile_content),
    ProfileContentPresenter.View {

    private val presenter: ProfileContentPresenter by profileDi.instance()
    private var documentationAdapter: DocumentsAdapter? = null

    /**
     * The navigate function is injected and gets the fragment's context, which is null when the
     * fragment is not attached.
     */
    private val navigate: (Context?, (String) -> Destination) -> Unit by profileDi.instance()

    private val loading: Loading by profileDi.instance()

    /**
     * Kept as a single field so the adapter always gets the same handler instance. Each tap on a
     * document is passed to the presenter with its type and its new status.
     */
    private val documentChangedHandler = { documentType: DocumentType, status: Boolean ->
        presenter.onDocumentClicked(documentType, status)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileContentBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        initDocumentationAdapter()
        // The adapter must exist before attachView, because the presenter may call showDocuments
        // straight away and showDocuments does nothing while documentationAdapter is null. The
        // second argument is true only on a fresh start, not when the view is rebuilt from saved
        // state.
        presenter.attachView(this, savedInstanceState == null)
        // The delete label is styled in code as bold text rather than through the layout.
        binding.profileDeleteButton.text = SpannableString(getString(R.string.profile_delete_button)).bold()
    }

    override fun afterViewCreated() {
        with(binding) {
            profileContentPersonal.profileEditPersonalData.setOnClickListener { presenter.onEditPersonalDataClicked() }
            profileContentInvoicing.profileEditAddress.setOnClickListener { presenter.onEditInvoicingAddressClicked() }
            // Delete and edit-card use the throttled listener, so quick repeated taps do not start
            // two flows or open two dialogs.
            profileDeleteButton.setOnThrottledClickListener(presenter::onDeleteAccountClicked)
            profileContentCard.profileEditCard.setOnThrottledClickListener(presenter::onEditRfidClicked)
        }
    }

    private val cardBinding get() = binding.profileContentCard
    private val invoicingBinding get() = binding.profileContentInvoicing
    private val personalBinding get() = binding.profileContentPersonal

    /**
     * Reads the profile passed in through create(); with no arguments or no "extra:profile" entry
     * it throws IllegalArgumentException. The cast fails if the stored value is not a Profile.
     */
    override val profile: Profile
        get() = (arguments?.getSerializable("extra:profile")
            ?: throw IllegalArgumentException("Profile argument must not be null.")) as Profile

    override fun close() {
        finishActivity()
    }

    private fun initDocumentationAdapter() = with(binding) {
        documentationAdapter = DocumentsAdapter(documentChangedHandler)
        profileContentDocuments.profileDocumentsList.apply {
            val documentLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                override fun m(): Boolean = false
            }
            layoutManager = documentLayoutManager
            o0()
            adapter = documentationAdapter
        }
    }


    override fun showCity(city: String) = with(invoicingBinding) { profileInvoicingCity.text = city }
    override fun hideCity() = with(invoicingBinding) { profileInvoicingCity.isVisible = false }
    override fun showFloor(floor: String) = with(invoicingBinding) { profileInvoicingFlat.text = floor }
    override fun hideFloor() = with(invoicingBinding) { profileInvoicingFlat.isVisible = false }
    override fun showStreet(street: String) = with(invoicingBinding) { profileInvoicingStreet.text = street }
    override fun hideStreet() = with(invoicingBinding) { profileInvoicingStreet.isVisible = false }
    override fun showPostalCode(postalCode: String) = with(invoicingBinding) { profileInvoicingPostalCode.text = postalCode }
    override fun hidePostalCode() = with(invoicingBinding) { profileInvoicingPostalCode.isVisible = false }
    /**
     * When linked, the card number view is shown. When not linked it is hidden, and only the title
     * explains the state.
     */
    override fun showRfidCardLinked() = with(cardBinding) { show(profileCard); profileCardTitle.text = getString(R.string.profile_card_linked) }
    override fun showRfidCardNotLinked() = with(cardBinding) { hide(profileCard); profileCardTitle.text = getString(R.string.profile_card_not_linked) }
    override fun showRfidNumber(cardNumber: String) = with(cardBinding) { profileCard.text = cardNumber }
    override fun hideRfidCard() = hide(binding.profileContentCard.root)
    override fun showRfidCard() = show(binding.profileContentCard.root)
    /**
     * A null phone, email or birthdate leaves the view empty but visible. Use the matching hide
     * call to remove it.
     */
    override fun showPhoneNumber(phone: String?) = with(personalBinding) { profilePersonalPhone.text = phone }
    override fun hidePhoneNumber() = with(personalBinding) { profilePersonalPhone.isVisible = false }
    /**
     * The birthdate value and its title are hidden together, so no label is left without a value.
     */
    override fun hideDateOfBirth() = with(personalBinding) {
        profilePersonalBirthdate.isVisible = false
        profilePersonalBirthdateTitle.isVisible = false
    }
    override fun showDateOfBirth(date: String?) = with(personalBinding) { profilePersonalBirthdate.text = date }
    override fun showEmail(email: String?) = with(personalBinding) { profilePersonalEmail.text = email }
    override fun hideEmail() = with(personalBinding) { profilePersonalEmail.isVisible = false }
    override fun hideDeleteButton() = hide(binding.profileDeleteButton)
    override fun showDocuments(documentations: List<ProfileDocumentConfiguration>) { documentationAdapter?.submitList(documentations) }
    override fun hideDocuments() = hide(binding.profileContentDocuments.root)
    override fun showProfileStatus() = show(binding.profileStatus.root)
    override fun hideProfileStatus() = hide(binding.profileStatus.root)
    override fun showDeleteButton() = show(binding.profileDeleteButton)
    /**
     * Each call adds a new LogoutFragment to the child manager. The isAdded check keeps
     * childFragmentManager from being used while the fragment is detached.
     */
    override fun showLogout() {
        val containerId = R.id.profile_logout_container
        if (isAdded) {
            addFragment(childFragmentManager, containerId, LogoutFragment.newInstance())
        }
    }
    override fun hideEditAddress() = hide(binding.profileContentInvoicing.profileEditAddress)
    override fun hideEditPersonalData() = hide(binding.profileContentPersonal.profileEditPersonalData)
    /**
     * Cancel is wired to the positive button and delete to the negative one, which is drawn
     * filled. Moving either callback swaps which choice deletes the account.
     */
    override fun showDeleteAccountConfirmation() {
        if (isAdded) {
            val tag = tagFor(DecisionDialog::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.newInstance(
                    iconRes = R.drawable.ic_delete_account,
                    title = getString(R.string.profile_deleteaccount_dialog_title),
                    positiveText = getString(R.string.profile_deleteaccount_dialog_button_cancel),
                    negativeText = getString(R.string.profile_deleteaccount_dialog_button_delete),
                    negativeFilled = true, buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onPositiveClicked = presenter::onDeleteUserCanceled,
                    onNegativeClicked = presenter::onDeleteUserConfirmed
                ),
                tag
            )
            transaction.g()
        }
    }

    /**
     * The dialog cannot be cancelled, so it only goes away through its action button. The same
     * pattern is used for wrong credentials, an active trip and a pending payment. All four share
     * one tag, tagFor(ActionDialogFragment::class).
     */
    override fun showDeleteUserExceededAttempts() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_exceededattempts_dialog_title),
                    subtitle = getString(R.string.profile_exceededattempts_dialog_subtitle),
                    actionText = getString(R.string.general_dialog_button_understood),
                    cancelable = false
                ),
                tag
            )
            transaction.g()
        }
    }

    override fun showDeleteUserWrongCredentials() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_credentials_dialog_title),
                    subtitle = getString(R.string.profile_credentials_dialog_subtitle),
                    actionText = getString(R.string.general_dialog_button_understood),
                    cancelable = false
                ),
                tag
            )
            transaction.g()
        }
    }

    override fun showDeleteUserActiveTrip() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_activetrip_dialog_title),
                    subtitle = getString(R.string.profile_activetrip_dialog_subtitle),
                    actionText = getString(R.string.general_dialog_button_understood),
                    cancelable = false
                ),
                tag
            )
            transaction.g()
        }
    }

    override fun showDeleteUserPendingPayment() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_pendingpayment_dialog_title),
                    subtitle = getString(R.string.profile_pendingpayment_dialog_subtitle),
                    actionText = getString(R.string.general_dialog_button_understood),
                    cancelable = false
                ),
                tag
            )
            transaction.g()
        }
    }

    /**
     * Unlike the other result dialogs, this one reports its dismissal to the presenter through
     * onDismissDialog, which lets the flow go on after the account is gone.
     */
    override fun onUserDeleted() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_accountdeleted_dialog_title),
                    subtitle = getString(R.string.profile_accountdeleted_dialog_subtitle),
                    actionText = getString(R.string.general_dialog_button_understood),
                    cancelable = false,
                    onDismissed = presenter::onDismissDialog
                ),
                tag
            )
            transaction.g()
        }
    }

    override fun navigateTo(command: (String) -> Destination) {
        navigate(context, command)
    }

    override fun showProgress() {
        loading.showDialog(this)
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    override fun showDeleteUserError(error: String) {
        showErrorDialog(error)
    }

    /**
     * The separator is hidden along with the invoicing block so no stray divider is left. resetUi
     * restores both.
     */
    override fun hideAddress() = with(binding) {
        profileContentInvoicing.root.isVisible = false
        profileInvoicingSeparator.isVisible = false
    }

    /**
     * Turns every section and field visible again. The hide* calls only set isVisible to false and
     * no show* call undoes that, so this has to run before a new profile is applied, or fields
     * hidden for an earlier profile stay hidden.
     */
    override fun resetUi() {
        with(binding) {
            profileContentPersonal.root.isVisible = true
            profileContentInvoicing.root.isVisible = true
            profileInvoicingSeparator.isVisible = true
        }
        with(personalBinding) {
            profilePersonalEmail.isVisible = true
            profilePersonalPhone.isVisible = true
            profilePersonalBirthdate.isVisible = true
            profilePersonalBirthdateTitle.isVisible = true
        }
        with(invoicingBinding) {
            profileInvoicingTitle.isVisible = true
            profileInvoicingStreet.isVisible = true
            profileInvoicingFlat.isVisible = true
            profileInvoicingPostalCode.isVisible = true
            profileInvoicingCity.isVisible = true
        }
    }

    companion object {

        /**
         * Stores the profile under the same key that the profile getter reads, so the two strings
         * must stay equal.
         */
        fun create(profile: Profile) = ProfileContentFragment().withArguments("extra:profile" to profile)
    }
}
