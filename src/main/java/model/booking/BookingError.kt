/*
 * A sealed error type whose only value is UnknownError.
 */
package model.booking

sealed class BookingError {
    object UnknownError : BookingError()
}
