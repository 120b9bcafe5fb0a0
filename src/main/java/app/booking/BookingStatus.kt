/*
 * A booking's states as plain constants, with no order or transitions defined here.
 */
package app.booking

/**
 * UNKNOWN lets the app keep a status value that none of the other constants match.
 */
enum class BookingStatus {
    PREPARATION_STARTED, PREPARATION_FINISHED, READY, CANCELED, EXPIRED, ACTIVATED, PAUSED, FINISHED, CREATED, UNKNOWN
}
