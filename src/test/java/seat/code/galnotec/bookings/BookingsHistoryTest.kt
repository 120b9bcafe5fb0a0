package seat.code.galnotec.bookings

import app.bookings.di.callaRexDi
import backend.BackendServer
import car.search.CarSearchSource
import model.booking.BookingError
import model.booking.GetBookingParams
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import result.Result
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.api.booking.model.BookingStatus
import seat.code.galnotec.api.booking.model.BookingsSortType
import seat.code.galnotec.profile.Profiles

/**
 * J34: the chain the trips history's tabs load through (bookings-history container, real API, backend
 * stand-in): upcoming and finished bookings in pages of 10, latest first. (The screen itself waits
 * for the edit-booking screen, J36, that the booking detail it opens depends on.) Without the backend
 * a page fails.
 */
@RunWith(AppTestRunner::class)
class BookingsHistoryTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private fun search(status: BookingStatus, number: Int) = callaRexDi().direct.instance<CarSearchSource>()
        .search(GetBookingParams(BookingsSortType.DESCENDANT, number, 10, status))

    private fun page(status: BookingStatus, number: Int) = (search(status, number) as Result.Success).value

    @Test
    fun upcomingAndFinishedBookingsLoadInPagesOfTen() {
        Profiles.signedIn(backend, "ada@example.com")
        (1..12).forEach { Bookings.add(backend, "ada@example.com", "CREATED", it) }
        val finished = Bookings.add(backend, "ada@example.com", "FINISHED", 20, withCost = true)

        val first = page(BookingStatus.UPCOMING, 1)
        assertEquals(10, first.size)
        assertEquals("REF-00012", first.first().referenceId)
        assertEquals(2, page(BookingStatus.UPCOMING, 2).size)
        val past = page(BookingStatus.FINISHED, 1).single()
        assertEquals(finished, past.id)
        assertEquals("Plaça Catalunya", past.stationName)
        assertEquals(12.5, past.chargedCashAmount)

        // With the backend out of reach the page fails (the tabs then show their error on page 1).
        backend.stop()
        assertEquals(Result.Failure(BookingError.UnknownError), search(BookingStatus.UPCOMING, 1))
    }
}
