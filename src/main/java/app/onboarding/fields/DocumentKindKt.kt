/*
 * Maps a raw string onto the profile DocumentType by exact, case-sensitive match against
 * DocumentKind tags, so "ID_CARD" gives ID_CARD while "id_card" gives UNKNOWN.
 */
package app.onboarding.fields

import profile.DocumentType

internal fun String.toDocumentKind(): DocumentType {
    return when {
        this == DocumentKind.ID_CARD.type -> DocumentType.ID_CARD
        this == DocumentKind.SELF_PORTRAIT.type -> DocumentType.SELF_PORTRAIT
        this == DocumentKind.DRIVING_LICENSE.type -> DocumentType.DRIVING_LICENSE
        this == DocumentKind.SIGNED_LETTER.type -> DocumentType.SIGNED_LETTER
        else -> DocumentType.UNKNOWN
    }
}
