/*
 * Shows a profile edit form and acts as the view for EditProfilePresenter, which decides through
 * the show, mark and clear callbacks which fields appear and whether they can be edited. The
 * presenter is attached in initViews, and later user actions go back to it as a ProfileFields
 * snapshot built by readForm: the save button sends one to onSaveClicked, while the toolbar arrow
 * and the back key send one to onProfileEditConfirmed. The birth date picker's day, month and year
 * are kept in fragment fields. The presenter reads and writes them through the overridden
 * properties, and they survive recreation through the saved instance state bundle. Dialogs are
 * added to childFragmentManager only while the fragment is added.
 */
package profile.edit

import android.app.DatePickerDialog
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BindingFragment
import app.dialog.ActionDialogFragment
import app.dialog.DecisionDialog
import app.ext.finishActivity
import app.ext.showErrorDialog
import navigation.BackHandler
import app.profile5.ProfileFields
import app.ui.extensions.show
import app.ui.extensions.hide
import app.ui.extensions.tagFor
import app.viewbinding.AppBarScreenBinding
import dialog.FragmentDialogHelper
import org.kodein.di.instance
import app.di6.DiModule.module as profileDi
import profile.presentation.EditProfilePresenter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import seat.code.galnotec.R

internal class EditProfileFragment : BindingFragment<AppBarScreenBinding>(
    R.layout.app_bar_screen
), EditProfilePresenter.EditProfileView, BackHandler {

    companion object {
        /**
         * Bundle keys for the picker date, written in onSaveInstanceState and read back in
         * initViews.
         */
        private const val DATE_SELECTOR_BIRTH_YEAR = "edit_profile_date_picker_year"
        private const val DATE_SELECTOR_BIRTH_MONTH = "edit_profile_date_picker_month"
        private const val DATE_SELECTOR_BIRTH_DAY = "edit_profile_date_picker_day_of_month"

        fun create() = EditProfileFragment()
    }

    /**
     * Resolved lazily from the profile DI module on first use, so it is available once initViews
     * calls attachView.
     */
    private val presenter: EditProfilePresenter by profileDi.instance()

    /**
     * Backing storage for the picker date; all three stay 0 until the presenter sets them or saved
     * state restores them.
     */
    private var selectedYear: Int = 0
    private var selectedMonth: Int = 0
    private var selectedDayOfMonth: Int = 0

    override var year: Int
        get() = selectedYear
        set(value) {
            selectedYear = value
        }
    override var month: Int
        get() = selectedMonth
        set(value) {
            selectedMonth = value
        }
    override var dayOfMonth: Int
        get() = selectedDayOfMonth
        set(value) {
            selectedDayOfMonth = value
        }

    /**
     * Dialog helper used only for the save progress, separate from the inline loading view in the
     * layout.
     */
    private val loading: FragmentDialogHelper by profileDi.instance()

    /**
     * Built once with the current time; its fields are not recomputed, so currentYear and the
     * picker's max date reflect the moment this instance was created.
     */
    private val calendar = GregorianCalendar()

    override val currentYear: Int
        get() = calendar.get(Calendar.YEAR)

    override fun onVisible() = presenter.onVisibilityChanged(true)

    /**
     * The second argument tells the presenter whether this is a fresh start (true) or a recreation
     * (false); on recreation the saved date is restored afterwards, and a missing key falls back
     * to the calendar's date.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(this, savedInstanceState == null)
        if (savedInstanceState != null) {
            year = savedInstanceState.getInt(
                DATE_SELECTOR_BIRTH_YEAR,
                calendar.get(Calendar.YEAR)
            )
            month = savedInstanceState.getInt(
                DATE_SELECTOR_BIRTH_MONTH,
                calendar.get(Calendar.MONTH)
            )
            dayOfMonth = savedInstanceState.getInt(
                DATE_SELECTOR_BIRTH_DAY,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(DATE_SELECTOR_BIRTH_YEAR, year)
        outState.putInt(DATE_SELECTOR_BIRTH_MONTH, month)
        outState.putInt(DATE_SELECTOR_BIRTH_DAY, dayOfMonth)
    }

    /**
     * The toolbar arrow reads the form and confirms it exactly like onBackPressed, so both routes
     * let the presenter decide whether to close.
     */
    override fun afterViewCreated() = with(binding) {
        super.afterViewCreated()
        toolbar.setNavigationOnClickListener {
            presenter.onProfileEditConfirmed(readForm())
        }
        // Ignores clicks that follow the previous accepted one within a second
        buttonSave.setOnClickListener(object : View.OnClickListener {
            private var lastClickTimeMillis: Long = 0
            override fun onClick(v: View?) {
                // The first click passes because lastClickTimeMillis starts at 0; then a click at
                // 5000 ms is accepted, one at 5800 ms (800 ms later) is dropped without resetting
                // the time, and one at 6100 ms (1100 ms later) is accepted.
                if (SystemClock.elapsedRealtime() - lastClickTimeMillis > 1000) {
                    lastClickTimeMillis = SystemClock.elapsedRealtime()
                    presenter.onSaveClicked(readForm())
                }
            }
        })
        nameView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                // Typing in the name field clears the error set by showNameError; the surname
                // watcher below does the same for its layout.
                nameLayout.error = null
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        surnameView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString()
                surnameLayout.error = null
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Uses the same one-second guard as the save button, so a quick double tap cannot open two
        // pickers; the presenter answers with showAge.
        selectBirthDateView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTimeMillis: Long = 0
            override fun onClick(v: View?) {
                if (SystemClock.elapsedRealtime() - lastClickTimeMillis > 1000) {
                    lastClickTimeMillis = SystemClock.elapsedRealtime()
                    presenter.showAge()
                }
            }
        })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AppBarScreenBinding.inflate(inflater, container, false)

    /**
     * Month and day are 0-based month and day-of-month values as DatePickerDialog expects; the
     * chosen date goes straight to onBirthDateSelected. Nothing is shown when the fragment has no
     * context.
     */
    override fun showAge(year: Int, month: Int, day: Int, currentYear: Int) {
        context?.let {
            val picker = DatePickerDialog(it, { _, pickedYear, pickedMonth, pickedDayOfMonth ->
                presenter.onBirthDateSelected(pickedYear, pickedMonth, pickedDayOfMonth)
            }, year, month, day)
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
            // The max date is today's date from the fragment calendar, combined with the year
            // passed in by the presenter, so later dates cannot be picked.
            picker.datePicker.maxDate = GregorianCalendar(currentYear, currentMonth, currentDay).timeInMillis
            picker.show()
        }
    }

    /**
     * The email is set as a hint and not as text, so readForm sends an empty email unless the user
     * types one.
     */
    override fun showEmail(email: String?) {
        binding.emailView.hint = email
        binding.emailView.visibility = View.VISIBLE
    }

    override fun markEmailRequired() {
        binding.emailView.visibility = View.VISIBLE
    }

    override fun showFirstName(name: String?) = with(binding) {
        nameView.setText(name)
        nameLayout.visibility = View.VISIBLE
    }

    override fun showLastName(surname: String?) = with(binding) {
        surnameView.setText(surname)
        surnameLayout.visibility = View.VISIBLE
    }

    /**
     * The required variants enable the field and give it the enabled colour; the optional variants
     * disable it, grey it and clear its background.
     */
    override fun markFirstNameRequired() = with(binding) {
        nameLayout.visibility = View.VISIBLE
        nameView.enableField()
    }

    override fun markFirstNameOptional() = with(binding) {
        nameLayout.visibility = View.VISIBLE
        nameView.disableField()
    }

    override fun markLastNameRequired() = with(binding) {
        surnameLayout.visibility = View.VISIBLE
        surnameView.enableField()
    }

    override fun markLastNameOptional() = with(binding) {
        surnameLayout.visibility = View.VISIBLE
        surnameView.disableField()
    }

    override fun markBirthDateRequired() = with(binding) {
        birthDateErrorView.visibility = View.GONE
        birthDateLayout.visibility = View.VISIBLE
        selectBirthDateView.enableField()
    }

    override fun markBirthDateNotRequired() = with(binding) {
        birthDateErrorView.visibility = View.GONE
        birthDateLayout.visibility = View.VISIBLE
        selectBirthDateView.disableField()
    }

    /**
     * The Date is kept in the view tag so that readForm can return it; the formatted text is only
     * for display.
     */
    override fun showBirthDate(formattedDate: String, date: Date) = with(binding) {
        birthDateErrorView.visibility = View.GONE
        birthDateLayout.visibility = View.VISIBLE
        selectBirthDateView.text = formattedDate
        selectBirthDateView.tag = date
    }

    /**
     * Like the email, the phone is only a hint, so readForm reads just what the user has typed.
     */
    override fun showPhone(phone: String?) = with(binding) {
        phoneNumberView.hint = phone
        phoneNumberView.visibility = View.VISIBLE
    }

    /**
     * Requires the fragment to be added, because getString and childFragmentManager need it;
     * otherwise the call does nothing.
     */
    override fun closeWithoutSaving() {
        if (isAdded) {
            // Only the negative button closes (trackScreenView); the positive button just dismisses the
            // dialog and keeps the user on the screen.
            childFragmentManager
                .beginTransaction()
                .add(
                    DecisionDialog.create(
                        icon = R.drawable.ic_unsaved_changes,
                        title = getString(R.string.profile_edit_dialog_confirmation_title),
                        positive = getString(R.string.profile_edit_dialog_confirmation_button_primary),
                        negative = getString(R.string.profile_edit_dialog_confirmation_button_secondary),
                        buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                        onNegative = presenter::trackScreenView
                    ), tagFor(DecisionDialog::class)
                )
                .commit()
        }
    }

    override fun clearPhoneState() = with(binding) {
        phoneNumberView.visibility = View.GONE
    }

    override fun clearFirstNameState() = with(binding) {
        nameLayout.visibility = View.GONE
    }

    override fun markPhoneRequired() = with(binding) {
        phoneNumberView.visibility = View.VISIBLE
    }

    override fun clearLastNameState() = with(binding) {
        surnameLayout.visibility = View.GONE
    }

    override fun clearBirthDateState() = with(binding) {
        birthDateLayout.visibility = View.GONE
    }

    override fun clearEmailState() = with(binding) {
        emailView.visibility = View.GONE
    }

    /**
     * The animation starts before the overlay becomes visible and, in hideLoading, stops only
     * after it is hidden.
     */
    override fun showLoading() = with(binding) {
        loadingView.loading.start()
        loadingView.root.visibility = View.VISIBLE
    }

    override fun hideLoading() = with(binding) {
        loadingView.root.visibility = View.GONE
        loadingView.loading.stop()
    }

    /**
     * INVISIBLE keeps the error row's space reserved, unlike the GONE used by the show and mark
     * calls.
     */
    override fun clearFieldErrors() = with(binding) {
        nameLayout.error = null
        surnameLayout.error = null
        birthDateErrorView.visibility = View.INVISIBLE
    }

    override fun showSaveProgress() {
        loading.showDialog(this)
    }

    override fun hideSaveProgress() {
        loading.dismissDialog(this)
    }

    /**
     * Unlike the name and surname errors, this one does not move focus and is only cleared by
     * clearFieldErrors or the next birth date call.
     */
    override fun showBirthDateError() = with(binding) {
        birthDateErrorView.text = getString(R.string.profile_edit_error_birth_date)
        birthDateErrorView.visibility = View.VISIBLE
    }

    /**
     * Focus moves to the field first so the user lands on it; typing there clears the error again.
     */
    override fun showNameError() = with(binding) {
        nameView.requestFocus()
        nameLayout.error = getString(R.string.profile_edit_error_name)
    }

    override fun showSurnameError() = with(binding) {
        surnameView.requestFocus()
        surnameLayout.error = getString(R.string.profile_edit_error_surname)
    }

    /**
     * Not cancelable, so the dialog can only be left through its button, which closes through trackScreenView.
     */
    override fun showSaveSuccess() {
        if (isAdded) {
            childFragmentManager
                .beginTransaction()
                .add(
                    ActionDialogFragment.newInstance(
                        title = getString(R.string.profile_edit_dialog_success_title),
                        action = getString(R.string.profile_edit_dialog_success_button),
                        isCancelable = false,
                        onDismiss = presenter::trackScreenView
                    ), tagFor(ActionDialogFragment::class)
                )
                .commit()
        }
    }

    override fun showError(errorMessage: String) {
        showErrorDialog(errorMessage)
    }

    /**
     * This dialog can be cancelled and has no dismiss callback, so closing it leaves the user on
     * the form.
     */
    override fun showOtherFieldError() {
        if (isAdded) {
            childFragmentManager
                .beginTransaction()
                .add(
                    ActionDialogFragment.newInstance(
                        icon = R.drawable.ic_unsaved_changes,
                        title = getString(R.string.profile_edit_too_young_title),
                        subtitle = getString(R.string.profile_edit_too_young_subtitle),
                        action = getString(R.string.profile_edit_too_young_action),
                        isCancelable = true
                    ), tagFor(ActionDialogFragment::class)
                )
                .commit()
        }
    }

    /**
     * Ends the whole hosting activity, not just this fragment.
     */
    override fun closeScreen() {
        finishActivity()
    }

    /**
     * The save button is hidden by showNoProfile and shown again only here.
     */
    override fun resetForm() = with(binding) {
        buttonSave.show()
    }

    override fun showNoProfile() {
        binding.buttonSave.hide()
    }

    /**
     * Like the other info dialogs, it can be cancelled and has no callback, so the screen stays
     * open.
     */
    override fun showNoChanges() {
        if (isAdded) {
            childFragmentManager
                .beginTransaction()
                .add(
                    ActionDialogFragment.newInstance(
                        title = getString(R.string.profile_edit_no_changes_title),
                        action = getString(R.string.profile_edit_dialog_success_button),
                        isCancelable = true
                    ), tagFor(ActionDialogFragment::class)
                )
                .commit()
        }
    }

    /**
     * Always returns true, so the back key is consumed here and closing depends only on the
     * presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onProfileEditConfirmed(readForm())
        return true
    }

    /**
     * Text fields are trimmed, so "  Ann " becomes "Ann". The birth date is null until
     * showBirthDate has put a Date in the tag.
     */
    private fun readForm() = with(binding) {
        val name = nameView.text.toString().trim()
        val surname = surnameView.text.toString().trim()
        val email = emailView.text.toString().trim()
        val phone = phoneNumberView.text.toString().trim()

        val birthDateTag = selectBirthDateView.tag

        ProfileFields(
            name = name, surname = surname,
            email = email, phone = phone,
            birthdate = birthDateTag as? Date
        )
    }

    /**
     * Sets only the colour and enabled state, so a background cleared by disableField stays
     * transparent.
     */
    private fun TextView.enableField() {
        setTextColor(resources.getColor(R.color.profile_edit_field_enabled, null))
        isEnabled = true
    }

    private fun TextView.disableField() {
        setTextColor(resources.getColor(R.color.profile_edit_field_disabled, null))
        setBackgroundColor(resources.getColor(android.R.color.transparent, null))
        isEnabled = false
    }
}
