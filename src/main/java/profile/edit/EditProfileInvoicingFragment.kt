/*
 * Drives an invoicing-address edit form as the passive view of EditProfileInvoicingPresenter. The
 * fragment attaches itself on startup. The presenter then calls back to fill the street, floor,
 * postal code and city fields, toggle the loading overlay and save button, flag missing fields and
 * open dialogs. Save, toolbar close and back each pass one trimmed ProfileInvoicingFields snapshot
 * from collectFormData to the presenter, which chooses what happens next. Per-field text watchers
 * clear validation errors as the user types.
 */
package profile.edit

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ext.finishActivity
import app.ext.showErrorDialog
import navigation.BackHandler
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.tagFor
import app.viewbinding.EditFormScreenBinding
import dialog.FragmentDialogHelper
import org.kodein.di.instance
import app.di6.DiModule.module as profileDi
import app.profile5.ProfileInvoicingFields
import profile.presentation.EditProfileInvoicingPresenter
import seat.code.galnotec.R

class EditProfileInvoicingFragment : BindingFragment<EditFormScreenBinding>(
    R.layout.edit_form_screen
), EditProfileInvoicingPresenter.EditProfileView, BackHandler {
    private val presenter: EditProfileInvoicingPresenter by profileDi.instance()
    private val loading: FragmentDialogHelper by profileDi.instance()

    /**
     * Returning true consumes the back press and leaves the outcome to the presenter, which
     * receives the current form contents.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCancelClicked(profileInvoicingFields = collectFormData())
        return true
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EditFormScreenBinding.inflate(inflater, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // firstTime is true only when there is no saved state, so a fresh start can be told apart
        // from a recreation of the fragment.
        presenter.attachView(view = this, firstTime = savedInstanceState == null)
    }

    override fun afterViewCreated() {
        super.afterViewCreated()
        with(binding) {
            // The toolbar navigation icon follows the same path as back and passes the current
            // form data to onCancelClicked.
            toolbar.setNavigationOnClickListener { presenter.onCancelClicked(profileInvoicingFields = collectFormData()) }
            // Ignores repeated taps on the save button within the debounce window
            buttonSave.setOnClickListener(object : View.OnClickListener {
                // Holds the time of the last accepted tap on the elapsedRealtime clock, which is
                // monotonic, so wall-clock changes cannot shift the window.
                private var lastClick = 0L
                override fun onClick(v: View?) {
                    // The comparison is strict against DEBOUNCE_DELAY (1000 ms). A tap accepted at
                    // 5000 sets lastClick to 5000. A tap at 5800 gives 800 and is dropped, one at
                    // exactly 6000 is also dropped, and one at 6001 saves again.
                    if (SystemClock.elapsedRealtime() - lastClick > DEBOUNCE_DELAY) {
                        // lastClick is updated only on accepted taps, so dropped taps do not
                        // extend the window.
                        lastClick = SystemClock.elapsedRealtime()
                        presenter.onSaveClicked(profileInvoicingFields = collectFormData())

                    }
                }
            })
            // Each watcher clears only its own layout's error; the floor field has no watcher
            // because it never gets a missing-field error.
            streetView.addTextChangedListener(StreetTextWatcher(this))
            postalCodeView.addTextChangedListener(PostalCodeTextWatcher(this))
            cityView.addTextChangedListener(CityTextWatcher(this))
        }
    }

    override fun showProfileLoaded() {
        with(binding) {
            streetLayout.visibility = View.VISIBLE
            floorLayout.visibility = View.VISIBLE
            postalCodeLayout.visibility = View.VISIBLE
            cityLayout.visibility = View.VISIBLE
        }
    }

    override fun showProfileLoading() {
        // The animation starts before the overlay appears, and hideProfileLoading hides the
        // overlay before stopping it, so the overlay is never visible without a running animation.
        binding.loadingView.loading.start()
        binding.loadingView.root.visibility = View.VISIBLE
    }

    override fun hideProfileLoading() {
        binding.loadingView.root.visibility = View.GONE
        binding.loadingView.loading.stop()
    }

    override fun showLoadError() {
        // Only the save button is hidden on a load error, which blocks saving; resetFields brings
        // it back.
        binding.buttonSave.hide()
    }

    override fun resetFields() {
        binding.buttonSave.show()
    }

    /**
     * showFieldA fills floorView, B fills cityView, C fills the postal code and D fills the
     * street; a null text leaves the field empty.
     */
    override fun showFieldA(text: String?) {
        with(binding.floorView) { setText(text) }
    }

    override fun showFieldB(text: String?) {
        with(binding.cityView) { setText(text) }
    }

    override fun showFieldC(postalCode: String?) {
        with(binding.postalCodeView) { setText(postalCode) }
    }

    override fun showFieldD(street: String?) {
        with(binding.streetView) { setText(street) }
    }

    /**
     * Each showMissingField method focuses the offending field and sets an error on its layout.
     * The error stays until that field's text watcher sees an edit or disableForm clears all
     * three.
     */
    override fun showMissingFieldB() {
        with(binding.cityView) { requestFocus() }
        binding.cityLayout.error = getString(R.string.profile_edit_error_city)
    }

    override fun showMissingFieldC() {
        with(binding.postalCodeView) { requestFocus() }
        binding.postalCodeLayout.error = getString(R.string.profile_edit_error_postal_code)
    }

    override fun showMissingFieldD() {
        with(binding.streetView) {
            requestFocus()
        }
        binding.streetLayout.error = getString(R.string.profile_edit_error_street)
    }

    override fun showNoChanges() {
        // isAdded guards getString and childFragmentManager, which throw when the fragment is not
        // attached, for example if the presenter calls back after the screen has gone.
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_edit_no_changes_title),
                    action = getString(R.string.profile_edit_dialog_success_button),
                    isCancelable = true
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * Unlike the no-changes dialog, this one is not cancelable and hands its close to the
     * presenter, so dismissal goes through presenter::trackAndClose.
     */
    override fun showSaveSuccess() {
        if (isAdded) {
            val tag = tagFor(ActionDialogFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                ActionDialogFragment.newInstance(
                    title = getString(R.string.profile_edit_dialog_success_title),
                    action = getString(R.string.profile_edit_dialog_success_button),
                    isCancelable = false,
                    onDismiss = presenter::trackAndClose
                ),
                tag
            )
            transaction.commit()
        }
    }

    /**
     * Only the negative button is wired to presenter::trackAndClose; the positive button and
     * cancelling pass no callback here.
     */
    override fun showUnsavedChanges() {
        if (isAdded) {
            val tag = tagFor(DecisionDialog::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.create(
                    icon = R.drawable.ic_unsaved_changes,
                    title = getString(R.string.profile_edit_dialog_confirmation_title),
                    positive = getString(R.string.profile_edit_dialog_confirmation_button_primary),
                    negative = getString(R.string.profile_edit_dialog_confirmation_button_secondary),
                    isCancelable = true,
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = presenter::trackAndClose
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun disableForm() {
        with(binding) {
            streetLayout.error = null
            cityLayout.error = null
            postalCodeLayout.error = null
        }
    }

    override fun enableForm() {
        // Dismisses the progress dialog opened by showSaveProgress; both calls hand this fragment
        // to the same helper.
        loading.dismissDialog(this)
    }

    override fun showSaveProgress() {
        loading.showDialog(this)
    }

    override fun showError(errorMessage: String) {
        showErrorDialog(errorMessage)
    }

    override fun closeScreen() {
        finishActivity()
    }

    companion object {
        fun newInstance() = EditProfileInvoicingFragment()
    }

    private class CityTextWatcher(private val binding: EditFormScreenBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable?) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s.toString()
            binding.cityLayout.error = null
        }
    }

    private class PostalCodeTextWatcher(private val binding: EditFormScreenBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable?) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s.toString()
            binding.postalCodeLayout.error = null
        }
    }

    private class StreetTextWatcher(private val binding: EditFormScreenBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(s: Editable?) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s.toString()
            binding.streetLayout.error = null
        }
    }

    /**
     * Reads all four inputs and trims surrounding whitespace, so "  Main St " becomes "Main St"
     * and a field of only spaces becomes an empty string. Save, back and toolbar close all send
     * this same snapshot.
     */
    private fun collectFormData(): ProfileInvoicingFields {
        val fields = ProfileInvoicingFields(
            streetName = binding.streetView.text.toString().trim(),
            postalCode = binding.postalCodeView.text.toString().trim(),
            city = binding.cityView.text.toString().trim(),
            buildingFloor = binding.floorView.text.toString().trim()
        )
        return fields
    }
}

/**
 * Minimum gap in milliseconds between accepted save taps, used only by the save click listener.
 */
private const val DEBOUNCE_DELAY = 1000L
