/*
 * Drives a profile-creation form as the view half of CreateProfilePresenter2. newInstance stores
 * the field configuration in the arguments, and initViews attaches the presenter, which can then
 * reveal fields, mark them mandatory, read the trimmed inputs and report errors through the view
 * methods. The birth date follows its own path. The presenter calls showBirthDatePicker, the pick
 * goes back through onDatePicked to presenter.onBirthDateSelected, and setBirthDate stores the
 * resulting Date in the view's tag for getBirthDate. The last picked year, month and day live in
 * fields that survive recreation through the saved-instance bundle.
 */
package app.create.profile

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import navigation.BackHandler
import app.base.BindingFragment
import app.binding.form.CreateProfileFormBinding
import navigation.CacheEntry
import app.dialog.ActionDialogFragment
import app.ext.finishActivity
import app.ext.showErrorDialog
import app.profile.model.ProfileFieldConfiguration
import app.ui.extensions.makeInvisible
import app.ui.extensions.onClick
import app.ui.extensions.onTextChanged
import app.ui.extensions.show
import app.ui.extensions.tagFor
import inject.di as createProfileDi
import createprofile.presentation.CreateProfilePresenter2
import dialog.FragmentDialogHelper
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.kodein.di.instance

internal class CreateProfileFragment2 :
    BindingFragment<CreateProfileFormBinding>(R.layout.fragment_2),
    CreateProfilePresenter2.CreateProfileView,
    BackHandler {

    private val presenter: CreateProfilePresenter2 by createProfileDi.instance()
    private val navigate: (Context?, (String) -> CacheEntry) -> Unit by createProfileDi.instance()
    private val loading by createProfileDi.instance<FragmentDialogHelper>()
    /**
     * Built once per fragment instance with the current date. It supplies the picker's starting
     * values and the month and day used for its upper limit.
     */
    private val calendar = GregorianCalendar()

    /**
     * Month is zero-based, as Calendar.MONTH returns it and DatePickerDialog expects it.
     */
    private var selectedMonth = calendar.get(Calendar.MONTH)
    private var selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
    /**
     * Overrides a view property, so the presenter can read the year last picked, or the current
     * year before any pick.
     */
    override var selectedYear = calendar.get(Calendar.YEAR)

    /**
     * Stays null unless newInstance was given a retry lambda. See navigateBack for how it changes
     * back navigation.
     */
    private var retryCallback : (() -> Unit)? = null
    /**
     * Replaced by a new dialog on every showBirthDatePicker call.
     */
    private var datePickerDialog: DatePickerDialog? = null

    companion object Factory {
        fun newInstance(
            configuration: List<ProfileFieldConfiguration>,
            retry: (() -> Unit)?
        ): CreateProfileFragment2 {
            val fragment = CreateProfileFragment2()
            // getProfileFields reads this same key back and throws if it is missing.
            fragment.arguments = bundleOf("profile_configuration" to configuration)
            // The retry lambda lives only on this instance and is not put into the arguments
            // bundle, so a fragment recreated by the system after process death has no callback
            // and navigateBack goes through the parent's back handling instead.
            fragment.retryCallback = retry
            return fragment
        }
    }

    /**
     * The presenter supplies a factory that builds a CacheEntry from a String. The factory is
     * handed to the injected navigate function together with the current context, which is null
     * when the fragment is detached.
     */
    override fun observeInput(command: (String) -> CacheEntry) {
        navigate(context, command)
    }

    /**
     * Each text getter trims whitespace, so a field holding only spaces reads as an empty string.
     */
    override fun getName(): String = binding.nameView.text.toString().trim()


    override fun getSurname(): String = binding.surnameView.text.toString().trim()

    override fun getStreet(): String = binding.streetView.text.toString().trim()

    override fun getFloor(): String = binding.floorView.text.toString().trim()

    override fun getCity(): String = binding.cityView.text.toString().trim()

    override fun getPostalCode(): String = binding.postalCodeView.text.toString().trim()

    /**
     * Returns null until setBirthDate has stored a Date in this view's tag.
     */
    override fun getBirthDate(): Date? = binding.selectBirthDateView.tag as? Date

    /**
     * The picker opens on the last selected date. Its latest allowed day is today's month and day
     * in maxYear, so a maxYear of 18 years ago limits the choice to people at least that old
     * today.
     */
    override fun showBirthDatePicker(maxYear: Int) {
        // Does nothing when the fragment is not attached to a context.
        context?.let { context ->
            datePickerDialog = DatePickerDialog(
                context,
                { _, year, month, day -> onDatePicked(year, month, day) },
                selectedYear,
                selectedMonth,
                selectedDay
            ).apply {
                datePicker.maxDate =
                    GregorianCalendar(maxYear, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).timeInMillis
            }
            datePickerDialog?.show()
        }
    }

    /**
     * Clears any birth date error, shows the formatted text and keeps the raw Date in the tag so
     * getBirthDate can return it.
     */
    override fun setBirthDate(formattedDate: String, date: Date) {
        binding.birthDateErrorView.makeInvisible()
        binding.selectBirthDateView.text = formattedDate
        binding.selectBirthDateView.tag = date
    }

    override fun finishWithSuccess() = finishActivity()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) : CreateProfileFormBinding = CreateProfileFormBinding.inflate(inflater, container, false)

    /**
     * invoke returns a non-null Unit, so the elvis branch runs only when there is no retry
     * callback. If the parent is also not a BackHandler, nothing happens.
     */
    override fun navigateBack() {
        retryCallback?.invoke() ?: (parentFragment as? BackHandler)?.onBackPressed()
    }

    /**
     * Typing into a field clears only that field's error. Tapping the birth date view goes to the
     * presenter instead of opening the picker directly. This fragment opens the picker only when
     * showBirthDatePicker is called.
     */
    override fun afterViewCreated() {
        with(binding) {
            selectBirthDateView.onClick { presenter.recalculateAge() }
            save.onClick { presenter.onSave() }
            nameView.onTextChanged { nameLayout.error = null }
            surnameView.onTextChanged { surnameLayout.error = null }
            streetView.onTextChanged { streetLayout.error = null }
            postalCodeView.onTextChanged { postalCodeLayout.error = null }
            cityView.onTextChanged { cityLayout.error = null }
        }
    }

    /**
     * Throws when the arguments or the list are missing. The element type is cast without being
     * checked.
     */
    override fun getProfileFields(): List<ProfileFieldConfiguration> = arguments?.getSerializable("profile_configuration") as? List<ProfileFieldConfiguration>
        ?: throw IllegalArgumentException("The profile configuration must not be null.")

    /**
     * firstTime is true only on a fresh creation. On recreation the picker date is restored from
     * the keys written in onSaveInstanceState, and the current date is the fallback.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        presenter.attachView(
            view = this,
            firstTime = savedInstanceState == null
        )
        if (savedInstanceState != null) {
            selectedMonth = savedInstanceState.getInt("create_profile_date_picker_month", calendar.get(Calendar.MONTH))
            selectedDay = savedInstanceState.getInt("create_profile_date_picker_day_of_month", calendar.get(Calendar.DAY_OF_MONTH))
            selectedYear = savedInstanceState.getInt("create_profile_date_picker_year", calendar.get(Calendar.YEAR))
        }
    }

    /**
     * Saving the picked date lets a picker opened after recreation start from it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("create_profile_date_picker_year", selectedYear)
        outState.putInt("create_profile_date_picker_month", selectedMonth)
        outState.putInt("create_profile_date_picker_day_of_month", selectedDay)
    }

    override fun showError(errorMessage: String) = showErrorDialog(errorMessage)

    override fun showLoading() { loading.showDialog(this) }

    override fun hideLoading() { loading.dismissDialog(this) }

    /**
     * Always reports the back press as consumed and leaves the decision to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    /**
     * Each field error sets the message on the field's layout and moves focus to its input.
     */
    override fun showNameErrorMessage() {
        with(binding) {
            nameLayout.error = getString(R.string.name_error)
            nameView.requestFocus()
        }
    }

    override fun showSurnameError() {
        with(binding) {
            surnameLayout.error = getString(R.string.surname_error)
            surnameView.requestFocus()
        }
    }

    override fun showStreetError() { with(binding) { streetLayout.error = getString(R.string.street_error); streetView.requestFocus() } }

    override fun showPostalCodeError() { with(binding) { postalCodeLayout.error = getString(R.string.postal_code_error); postalCodeView.requestFocus() } }

    override fun showCityError() { with(binding) { cityLayout.error = getString(R.string.city_error); cityView.requestFocus() } }

    override fun showGenericError() = showErrorDialog()

    /**
     * The house number error is shown on the floor field.
     */
    override fun showHouseNumberError() { with(binding) { floorLayout.error = getString(R.string.house_number_error); floorView.requestFocus() } }

    override fun showDuplicateError() = showErrorDialog(getString(R.string.create_profile_duplicate_error))

    /**
     * The birth date uses a separate text view for its error, because it has no input layout.
     */
    override fun showBirthDateErrorMessage() = with(binding) { birthDateErrorView.text = getString(R.string.birth_date_error); birthDateErrorView.show() }

    /**
     * The early return avoids using childFragmentManager while the fragment is not added. Each
     * call adds a new dialog instance under the same tag.
     */
    override fun showTooYoungDialog() {
        if (!isAdded) return
        val tag = tagFor(ActionDialogFragment::class)
        childFragmentManager.beginTransaction().apply {
            add(
                ActionDialogFragment.newInstance(
                    icon = R.drawable.app_icon,
                    title = getString(R.string.create_profile_too_young_dialog_title),
                    subtitle = getString(R.string.create_profile_too_young_dialog_subtitle),
                    action = getString(R.string.create_profile_too_young_dialog_action),
                    isCancelable = true
                ),
                tag
            )
        }.commit()
    }

    /**
     * These methods only make layouts visible. Nothing in this class hides them again.
     */
    override fun showNameField() = with(binding) {
        nameLayout.show()
    }

    override fun showSurnameField() = with(binding) {
        surnameLayout.show()
    }

    override fun showStreetField() = with(binding) { streetLayout.show() }

    override fun showFloorField() = with(binding) { floorLayout.show() }

    override fun showPostalCodeField() = with(binding) { postalCodeLayout.show() }

    override fun showCityField() = with(binding) { cityLayout.show() }

    override fun showBirthDateField() = with(binding) {
        birthDateLayout.show()
    }

    /**
     * Appends the mandatory suffix to the current hint. Calling it twice appends the suffix twice.
     */
    override fun markNameMandatory() = with(binding) {
        nameLayout.hint = appendRequiredSuffix(nameLayout.hint)
    }

    override fun markSurnameMandatory() = with(binding) {
        surnameLayout.hint = appendRequiredSuffix(surnameLayout.hint)
    }

    override fun markStreetMandatory() = with(binding) { streetLayout.hint = appendRequiredSuffix(streetLayout.hint) }

    override fun markFloorMandatory() = with(binding) {
        floorLayout.hint = appendRequiredSuffix(floorLayout.hint)
    }

    override fun markPostalCodeMandatory() = with(binding) {
        postalCodeLayout.hint = appendRequiredSuffix(postalCodeLayout.hint)
    }

    override fun markCityMandatory() = with(binding) {
        cityLayout.hint = appendRequiredSuffix(cityLayout.hint)
    }

    /**
     * The birth date's mandatory marker goes on labelText rather than on a layout hint.
     */
    override fun markBirthDateMandatory() = with(binding) {
        labelText.text = appendRequiredSuffix(labelText.text)
    }

    /**
     * INVISIBLE keeps the birth date error's space in the layout, matching makeInvisible in
     * setBirthDate.
     */
    override fun resetValidation() = with(binding) {
        nameLayout.error = null
        surnameLayout.error = null
        birthDateErrorView.visibility = View.INVISIBLE
        streetLayout.error = null
        floorLayout.error = null
        postalCodeLayout.error = null
        cityLayout.error = null
    }

    /**
     * The parameters shadow the fields, hence the this. prefix. The fields are updated before the
     * presenter is told, so a picker reopened later starts at this date.
     */
    private fun onDatePicked(selectedYear: Int, selectedMonth: Int, selectedDay: Int) {
        this.selectedDay = selectedDay
        this.selectedMonth = selectedMonth
        this.selectedYear = selectedYear
        presenter.onBirthDateSelected(selectedYear, selectedMonth, selectedDay)
    }

    /**
     * For example, a hint of Name becomes Name, a space, then the mandatory hint string.
     */
    private fun appendRequiredSuffix(hint: CharSequence?): StringBuilder = StringBuilder().append(hint).append(" ").append(getString(R.string.mandatory_field_hint))

}
