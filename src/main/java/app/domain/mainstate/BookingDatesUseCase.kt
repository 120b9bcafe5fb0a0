/*
 * Holds a BookingDatesStore that is supplied through its constructor.
 */
package app.domain.mainstate

import booking.state.BookingDatesStore

class BookingDatesUseCase(
    private val repository: BookingDatesStore
) {


    }
