package forms

import app.config4.AppConfigurationValues
import contact.ContactMethod
import contact.ContactState
import contact.Profile
import contact.isBlank
import e1.a_2
import e1.b_2
import yv.ProfileDataSource

class PaymentFormsRepository(
    private val dataSource: ProfileDataSource,
    private val appConfigurationValues: AppConfigurationValues
) : PaymentFormsProvider {

    override fun getPaymentForms(): a_2<Nothing, List<ContactMethod>> {
        // Without a stored profile the forms are built from an empty one
        val profile = when (val result = loadProfile()) {
            is a_2.c_2 -> result.d()
            is a_2.b_2 -> Profile()
        }

        return b_2.b(buildForms(profile))
    }

    private fun loadProfile(): a_2<ContactState, Profile> =
        dataSource.get()

    private fun getConfiguredForm() =
        lazyFormUrl.value

    private fun buildFormWithProfile(formUrl: String, profile: Profile): ContactMethod? {
        // The profile-based form is built only when the URL is configured and profile.isBlank()
        // holds.
        return if (formUrl.isNotEmpty() && profile.isBlank()) {
            val localProfileId = profile.id ?: ""
            val localProfileEmail = profile.email ?: ""
            // The URL is a format string: email fills the first placeholder and id the second,
            // nulls becoming empty strings.
            ContactMethod.FormMethod(formUrl.format(localProfileEmail, localProfileId))
        } else {
            null
        }
    }

    private fun buildForms(profile: Profile): List<ContactMethod> {
        val form = buildFormWithProfile(appConfigurationValues.contactFormUrl, profile)

        // The phone method, when configured, comes before the form, and absent entries are
        // dropped, so the list may be empty.
        return listOfNotNull(getConfiguredForm(), form)
    }

    /**
     * Read once on first use, so later changes to the configured phone are not seen.
     */
    private val lazyFormUrl = lazy {
        val phone = appConfigurationValues.contactPhone
        if (phone.isEmpty()) null
        else ContactMethod.PhoneMethod(phone)
    }

    companion object
}
