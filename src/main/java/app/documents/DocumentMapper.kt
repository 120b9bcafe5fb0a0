/*
 * Converts a remote configuration document part, with its parent document, into a
 * DocumentConfiguration. The part's name supplies both the id and, through a string lookup, the
 * document type. The parent supplies the parent type and the optional flag. Unrecognized or null
 * strings map to UNKNOWN rather than failing.
 */
package app.documents

import app.remoteconfig.RemoteAppConfigurationDocumentItem
import app.remoteconfig.RemoteAppConfigurationDocumentPartItem

/**
 * Matching is exact and case-sensitive, and part names use camelCase keys.
 */
private fun parseDocumentType(str: String?) = when (str) {
    "idCard" -> DocumentType.ID_CARD
    "drivingLicenseFrontSide" -> DocumentType.DRIVING_LICENSE_FRONT
    "drivingLicenseBackSide" -> DocumentType.DRIVING_LICENSE_BACK
    "selfPortrait" -> DocumentType.SELF_PORTRAIT
    "signedLetter" -> DocumentType.SIGNED_LETTER
    else -> DocumentType.UNKNOWN
}

/**
 * Parent types are matched against upper-case constants instead.
 */
private fun parseParentType(str: String?) = when (str) {
    "ID_CARD" -> ParentDocumentType.ID_CARD
    "SIGNED_LETTER" -> ParentDocumentType.SIGNED_LETTER
    "DRIVING_LICENSE" -> ParentDocumentType.DRIVING_LICENSE
    "SELF_PORTRAIT" -> ParentDocumentType.SELF_PORTRAIT
    else -> ParentDocumentType.UNKNOWN
}

fun RemoteAppConfigurationDocumentPartItem.toDocumentConfiguration(remoteAppConfigurationDocument: RemoteAppConfigurationDocumentItem): DocumentConfiguration {
    // A null part name yields an empty id and the UNKNOWN type.
    return DocumentConfiguration(
        name ?: "",
        parseDocumentType(this.name),
        parseParentType(remoteAppConfigurationDocument.type),
        remoteAppConfigurationDocument.optional
    )
}
