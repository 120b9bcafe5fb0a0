/*
 * Cancels one booking by id and returns the repository's result unchanged.
 */
package app.galtetix.service

import app.booking.repository.BookingRepository

/** Cancels the ride that the ready sheet shows. */
class BookingReadySheetService(private val bookingRepository: BookingRepository) {
    fun execute(bookingId: String) = bookingRepository.cancel(bookingId)
}
