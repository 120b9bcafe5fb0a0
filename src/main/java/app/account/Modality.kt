/*
 * Modalities that UserService.modality can hold, plus an UNKNOWN value.
 */
package app.account

enum class Modality {
    SHARING,
    RIDE_HAILING,
    UNKNOWN
}
