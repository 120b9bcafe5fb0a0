/*
 * Shows a user's profile (personal data, invoicing address, RFID card and documents) and runs the
 * account deletion flow, acting as a passive view that a presenter drives. In initViews the
 * documents list is built first, then the view is attached to the presenter, which reads the
 * profile from the fragment arguments and calls the show, hide, dialog and navigation methods
 * below. The buttons wired in afterViewCreated send clicks back to the presenter, and the
 * presenter's answers come back as dialogs added to this fragment's child fragment manager, only
 * while the fragment is added. resetUi undoes the visibility changes made with isVisible, so the
 * presenter can redraw from a known state.
 */
package seat.code.galnotec.profile.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BindingFragment
import app.di6.DiModule
import app.ext.bold
import app.ext.finishActivity
import app.ext.showErrorDialog
import databinding.FragmentProfileContentBinding
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ui.extensions.addFragment
import app.ui.extensions.debounced
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.ui.extensions.withArguments
import dialog.FragmentDialogHelper
import profile.DocumentType
import profile.Profile
import profile.ProfileDocumentConfiguration
import navigation.CacheEntry
import org.kodein.di.instance
import profile.presentation.DocumentsAdapter
import profile.presentation.ProfileContentPresenter
import seat.code.emobility.profile.view.LogoutFragment
import seat.code.galnotec.R

class ProfileContentFragment : BindingFragment<FragmentProfileContentBinding>(R.layout.fragment_profile_content),
    ProfileContentPresenter.ProfileContentView {

    /**
     * Resolved lazily from the DI module through Kodein's instance() delegate the first time it is
     * read.
     */
    private val presenter: ProfileContentPresenter by DiModule.module.instance()
    /**
     * Stays null until initDocumentationAdapter runs. showDocuments uses a safe call, so a list
     * sent before then is dropped without an error.
     */
    private var documentationAdapter: DocumentsAdapter? = null

    /**
     * The navigate function is injected and gets the fragment's context, which it must be attached
     * to have.
     */
    private val navigate: (Context, (String) -> CacheEntry) -> Unit by DiModule.module.instance()

    /**
     * Paired calls in showProgress and hideProgress both pass this fragment to the helper, which
     * shows and dismisses the loading dialog.
     */
    private val loading: FragmentDialogHelper by DiModule.module.instance()

    /**
     * Handed to the adapter so that each document toggle reaches the presenter with its document
     * type and the new boolean status.
     */
    private val documentChangedHandler = { documentType: DocumentType, status: Boolean ->
        presenter.onDocumentClicked(documentType, status)
    }

    /**
     * attachToParent is false because the fragment attaches the returned root view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileContentBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // Must come before attachView, because the presenter may call showDocuments while it
        // attaches, and the list would be lost if the adapter were still null.
        initDocumentationAdapter()
        // The second argument is true on a first creation and false when the fragment is rebuilt
        // from saved state, so the presenter can tell the two cases apart.
        presenter.attachView(this, savedInstanceState == null)
        // The label is wrapped in a SpannableString so that the bold() extension can style it.
        binding.profileDeleteButton.text = SpannableString(getString(R.string.profile_delete_button)).bold()
    }

    override fun afterViewCreated() {
        with(binding) {
            profileContentPersonal.profileEditPersonalData.setOnClickListener { presenter.onEditPersonalDataClicked() }
            profileContentInvoicing.profileEditAddress.setOnClickListener { presenter.onEditInvoicingAddressClicked() }
            // Only the delete button and the card edit link are debounced against rapid repeated
            // taps. The two edit links above call the presenter on every tap.
            profileDeleteButton.setOnClickListener(debounced(action = presenter::onDeleteAccountClicked))
            profileContentCard.profileEditCard.setOnClickListener(debounced(action = presenter::onEditRfidClicked))
        }
    }

    /**
     * These getters read binding again on each access instead of holding a reference, so they
     * always reflect the binding that is current.
     */
    private val cardBinding get() = binding.profileContentCard
    private val invoicingBinding get() = binding.profileContentInvoicing
    private val personalBinding get() = binding.profileContentPersonal

    /**
     * Read again on every access. If the arguments or the key are missing it throws
     * IllegalArgumentException, and the cast fails if some other type is stored there. The key
     * must match the one written in create.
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
            // Turning off vertical scrolling, together with turning off nested scrolling below,
            // stops the list from scrolling on its own and leaves scrolling to its parent layout.
            val documentLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean = false
            }
            layoutManager = documentLayoutManager
            isNestedScrollingEnabled = false
            adapter = documentationAdapter
        }
    }


    /**
     * The show methods only set text and never restore visibility. A field hidden earlier stays
     * hidden until resetUi makes it visible again.
     */
    override fun showCity(city: String) = with(invoicingBinding) { profileInvoicingCity.text = city }
    override fun hideCity() = with(invoicingBinding) { profileInvoicingCity.isVisible = false }
    override fun showFloor(floor: String) = with(invoicingBinding) { profileInvoicingFlat.text = floor }
    override fun hideFloor() = with(invoicingBinding) { profileInvoicingFlat.isVisible = false }
    override fun showStreet(street: String) = with(invoicingBinding) { profileInvoicingStreet.text = street }
    override fun hideStreet() = with(invoicingBinding) { profileInvoicingStreet.isVisible = false }
    override fun showPostalCode(postalCode: String) = with(invoicingBinding) { profileInvoicingPostalCode.text = postalCode }
    override fun hidePostalCode() = with(invoicingBinding) { profileInvoicingPostalCode.isVisible = false }
    /**
     * Both card states change the title text. Linked shows the card number view and not linked
     * hides it, while the card section itself stays as it is.
     */
    override fun showRfidCardLinked() = with(cardBinding) { profileCard.show(); profileCardTitle.text = getString(R.string.profile_card_linked) }
    override fun showRfidCardNotLinked() = with(cardBinding) { profileCard.hide(); profileCardTitle.text = getString(R.string.profile_card_not_linked) }
    override fun showRfidNumber(cardNumber: String) = with(cardBinding) { profileCard.text = cardNumber }
    /**
     * These two toggle the whole card section, which is separate from the number view that the
     * linked and not-linked states change.
     */
    override fun hideRfidCard() = binding.profileContentCard.root.hide()
    override fun showRfidCard() = binding.profileContentCard.root.show()
    override fun showPhoneNumber(phone: String?) = with(personalBinding) { profilePersonalPhone.text = phone }
    override fun hidePhoneNumber() = with(personalBinding) { profilePersonalPhone.isVisible = false }
    /**
     * Unlike the other personal fields, this hides the title as well as the value, so no label is
     * left without a value.
     */
    override fun hideDateOfBirth() = with(personalBinding) {
        profilePersonalBirthdate.isVisible = false
        profilePersonalBirthdateTitle.isVisible = false
    }
    override fun showDateOfBirth(date: String?) = with(personalBinding) { profilePersonalBirthdate.text = date }
    override fun showEmail(email: String?) = with(personalBinding) { profilePersonalEmail.text = email }
    override fun hideEmail() = with(personalBinding) { profilePersonalEmail.isVisible = false }
    override fun hideDeleteButton() = binding.profileDeleteButton.hide()
    /**
     * Does nothing if called before initDocumentationAdapter has created the adapter.
     */
    override fun showDocuments(documentations: List<ProfileDocumentConfiguration>) { documentationAdapter?.submitList(documentations) }
    override fun hideDocuments() = binding.profileContentDocuments.root.hide()
    override fun showProfileStatus() = binding.profileStatus.root.show()
    override fun hideProfileStatus() = binding.profileStatus.root.hide()
    override fun showDeleteButton() = binding.profileDeleteButton.show()
    /**
     * Guarded by isAdded because childFragmentManager cannot be used once the fragment is
     * detached. The logout fragment is placed in its own container inside this layout.
     */
    override fun showLogout() {
        val containerId = R.id.profile_logout_container
        if (isAdded) {
            childFragmentManager.addFragment(containerId, LogoutFragment.newInstance())
        }
    }
    override fun hideEditAddress() = binding.profileContentInvoicing.profileEditAddress.hide()
    override fun hideEditPersonalData() = binding.profileContentPersonal.profileEditPersonalData.hide()
    /**
     * Cancel is wired to the positive button and delete to the negative one. Moving either callback
     * swaps which choice deletes the account.
     */
    override fun showDeleteAccountConfirmation() {
        if (isAdded) {
            val tag = tagFor(DecisionDialog::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.ic_delete_account,
                    title = getString(R.string.profile_deleteaccount_dialog_title),
                    positive = getString(R.string.profile_deleteaccount_dialog_button_cancel),
                    negative = getString(R.string.profile_deleteaccount_dialog_button_delete),
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onPositive = presenter::onCancelDeleteAccountClicked,
                    onNegative = presenter::onDeleteUserConfirmed
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * The four failure dialogs differ only in their strings and share the tag built from
     * ActionDialogFragment. All pass isCancelable = false, so the user has to press the single
     * action button.
     */
    override fun showDeleteUserExceededAttempts() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_exceededattempts_dialog_title),
                    subtitle = getString(R.string.profile_exceededattempts_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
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
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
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
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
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
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * Unlike the other result dialogs, this one reports its dismissal to the presenter through
     * onViewClosed, which lets the flow go on after the account is gone.
     */
    override fun onUserDeleted() {
        // Uses the same tag as the failure dialogs.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_accountdeleted_dialog_title),
                    subtitle = getString(R.string.profile_accountdeleted_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onViewClosed
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * The presenter supplies the command that builds a CacheEntry from a String. requireContext
     * throws if the fragment is not attached when this is called.
     */
    override fun navigateTo(command: (String) -> CacheEntry) {
        navigate(requireContext(), command)
    }

    override fun showProgress() {
        // Passing this fragment lets the helper tie the dialog to it, and hideProgress must pass
        // the same fragment to dismiss it.
        loading.showDialog(this)
    }

    override fun hideProgress() {
        loading.dismissDialog(this)
    }

    /**
     * The message comes from the presenter unchanged and is shown through the shared error dialog
     * extension.
     */
    override fun showDeleteUserError(error: String) {
        showErrorDialog(error)
    }

    /**
     * Hides the whole invoicing section together with its separator, so no stray divider is left.
     * resetUi brings both back.
     */
    override fun hideAddress() = with(binding) {
        profileContentInvoicing.root.isVisible = false
        profileInvoicingSeparator.isVisible = false
    }

    /**
     * Makes visible again every view that a hide method in this class turns off through isVisible.
     * Views hidden with the hide() extension, such as the card section, documents, status, delete
     * button and edit links, are left as they are and return only through their show methods,
     * where one exists.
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
         * Stores the profile under the same key that the profile getter reads. The getter
         * retrieves it with getSerializable, so it has to be stored as a Serializable value.
         */
        fun create(profile: Profile) = ProfileContentFragment().withArguments("extra:profile" to profile)
    }
}
