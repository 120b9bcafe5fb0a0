/*
 * Turns a remote configuration field item into a profile field configuration, mapping its name
 * string to a field type and passing optional and validation through.
 */
package app.profile.mapping

import app.profile.model.ProfileFieldType as ProfileField
import app.profile.model.ProfileFieldConfiguration
import app.remoteconfig.RemoteAppConfigurationFieldItem

internal fun RemoteAppConfigurationFieldItem.toProfileFieldData() = ProfileFieldConfiguration(
    toProfileField(),
    optional,
    validation
)

/**
 * Names are matched against this package's enum strings; any other name, such as "phone", falls to
 * UNKNOWN rather than failing.
 */
private fun RemoteAppConfigurationFieldItem.toProfileField(): ProfileField = when (name) {
    ProfileFieldType.NAME.type -> ProfileField.NAME
    ProfileFieldType.SURNAME.type -> ProfileField.SURNAME
    ProfileFieldType.BIRTH_DATE.type -> ProfileField.BIRTH_DATE
    ProfileFieldType.ADDRESS.type -> ProfileField.ADDRESS
    else -> ProfileField.UNKNOWN
}
