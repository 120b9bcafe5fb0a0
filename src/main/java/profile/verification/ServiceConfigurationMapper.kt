/*
 * Converts the configuration API model into ServiceConfiguration. Each field type and document
 * type constant maps to the domain constant with the same name.
 */
package profile.verification

import seat.code.galnotec.api.appconfiguration.model.ConfigurationDocumentTypeApiModel
import seat.code.galnotec.api.appconfiguration.model.ConfigurationFieldTypeApiModel
import seat.code.galnotec.api.appconfiguration.model.ServiceConfigurationApiModel

/**
 * UNKNOWN from the API stays UNKNOWN in the domain, so the value is carried through as a constant
 * of its own.
 */
private fun ConfigurationDocumentTypeApiModel.toDocumentType(): DocumentType = when (this) {
    ConfigurationDocumentTypeApiModel.ID_CARD -> DocumentType.ID_CARD
    ConfigurationDocumentTypeApiModel.DRIVING_LICENSE -> DocumentType.DRIVING_LICENSE
    ConfigurationDocumentTypeApiModel.SELF_PORTRAIT -> DocumentType.SELF_PORTRAIT
    ConfigurationDocumentTypeApiModel.SIGNED_LETTER -> DocumentType.SIGNED_LETTER
    ConfigurationDocumentTypeApiModel.UNKNOWN -> DocumentType.UNKNOWN
}
private fun ConfigurationFieldTypeApiModel.toFieldType(): ProfileFieldType = when (this) {
    ConfigurationFieldTypeApiModel.NAME -> ProfileFieldType.NAME
    ConfigurationFieldTypeApiModel.SURNAME -> ProfileFieldType.SURNAME
    ConfigurationFieldTypeApiModel.BIRTH_DATE -> ProfileFieldType.BIRTH_DATE
    ConfigurationFieldTypeApiModel.ADDRESS -> ProfileFieldType.ADDRESS
    ConfigurationFieldTypeApiModel.UNKNOWN -> ProfileFieldType.UNKNOWN
}

/**
 * A null list stays null and an empty list stays empty. Map keeps order and duplicates, so [NAME,
 * NAME] becomes [NAME, NAME].
 */
internal fun ServiceConfigurationApiModel.toServiceConfiguration(): ServiceConfiguration {
    return ServiceConfiguration(
        fields = this.fields?.map { it.toFieldType() },
        documents = this.documents?.map { it.toDocumentType() }
    )
}
