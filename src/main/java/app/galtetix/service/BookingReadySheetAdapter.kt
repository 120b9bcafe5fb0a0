/*
 * Fetches one booking by id and returns the repository's result unchanged.
 */
package app.galtetix.service

import app.booking.repository.BookingRepository

/** The booking that the ride's ready sheet shows. */
class BookingReadySheetAdapter(private val bookingRepository: BookingRepository) {
    fun execute(bookingId: String) = bookingRepository.getBooking(bookingId)
}
