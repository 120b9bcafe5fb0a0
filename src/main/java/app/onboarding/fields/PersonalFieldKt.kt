/*
 * Maps a string key onto ProfileFieldType by exact, case-sensitive match, so "birthDate" gives
 * BIRTH_DATE while "birthdate" or "BIRTH_DATE" give UNKNOWN.
 */
package app.onboarding.fields

import profile.ProfileFieldType

public fun String.toPersonalField(): ProfileFieldType {
    return when {
        this == PersonalField.NAME.type -> ProfileFieldType.NAME
        this == PersonalField.SURNAME.type -> ProfileFieldType.SURNAME
        this == PersonalField.BIRTH_DATE.type -> ProfileFieldType.BIRTH_DATE
        this == PersonalField.ADDRESS.type -> ProfileFieldType.ADDRESS
        else -> ProfileFieldType.UNKNOWN
    }
}
