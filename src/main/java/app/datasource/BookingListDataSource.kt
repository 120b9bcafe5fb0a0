/*
 * get takes no arguments and returns the whole list at once inside a Result paired with
 * BookingOutcome.
 */
package app.datasource

import app.booking.model3.BeldeLin
import app.booking.model3.BookingOutcome
import result.Result

/**
 * The mobility options around the user (vehicles, stations, stops), as the map shows them.
 */
interface BookingListDataSource {
    fun get(): Result<BookingOutcome, List<BeldeLin>>
}
