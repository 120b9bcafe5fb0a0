/*
 * Builds contact methods from app configuration and the stored profile: a phone entry if a phone
 * is configured, then a form filled from the profile. A missing profile falls back to an empty
 * one, so the call always succeeds.
 */
package forms

import app.config4.AppConfigurationValues
import contact.ContactMethod
import contact.ContactState
import contact.Profile
import contact.isBlank
import result.Result
import result.success
import yv.ProfileDataSource

class PaymentFormsRepository(
    private val dataSource: ProfileDataSource,
    private val appConfigurationValues: AppConfigurationValues
) : PaymentFormsProvider {

    override fun getPaymentForms(): Result<Nothing, List<ContactMethod>> {
        // Without a stored profile the forms are built from an empty one
        val profile = when (val result = loadProfile()) {
            is Result.Success -> result.value
            is Result.Failure -> Profile()
        }

        return success(buildForms(profile))
    }

    private fun loadProfile(): Result<ContactState, Profile> =
        dataSource.get()

    private fun getConfiguredForm() =
        lazyFormUrl.value

    private fun buildFormWithProfile(formUrl: String, profile: Profile): ContactMethod? {
        // The profile-based form is built only when the URL is configured and the profile is
        // not blank.
        return if (formUrl.isNotEmpty() && !profile.isBlank()) {
            val localProfileId = profile.id ?: ""
            val localProfileEmail = profile.email ?: ""
            // The URL is used as a format string that receives the email and then the id. Null
            // values become empty strings.
            ContactMethod.ContactForm(formUrl.format(localProfileEmail, localProfileId))
        } else {
            null
        }
    }

    private fun buildForms(profile: Profile): List<ContactMethod> {
        val form = buildFormWithProfile(appConfigurationValues.CONTACT_FORM_URL, profile)

        // The phone entry comes first. Nulls are dropped, so the list holds zero to two items.
        return listOfNotNull(getConfiguredForm(), form)
    }

    /**
     * Computed once per instance and then cached, unlike the form, which is rebuilt on each call.
     */
    private val lazyFormUrl = lazy {
        val phone = appConfigurationValues.CONTACT_PHONE
        if (phone.isEmpty()) null
        else ContactMethod.ContactPhone(phone)
    }

    companion object
}
