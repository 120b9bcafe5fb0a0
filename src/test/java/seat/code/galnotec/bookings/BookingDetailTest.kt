package seat.code.galnotec.bookings

import app.booking.di.bookingModule
import app.booking.usecase.CancelBookingUseCase
import app.booking.usecase.GetBookingUseCase
import app.booking2.Adjustment
import backend.BackendServer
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
import seat.code.galnotec.account.Accounts
import seat.code.galnotec.profile.Profiles

/**
 * J35: the chain the booking detail loads and cancels through (booking container, real API, backend
 * stand-in); another user's booking reads as not found. (The screen waits for J36, see
 * BookingsHistoryTest.)
 */
@RunWith(AppTestRunner::class)
class BookingDetailTest {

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

    private val getBooking get() = bookingModule.direct.instance<GetBookingUseCase>()

    @Test
    fun anUpcomingBookingShowsAndIsCancelled() {
        Profiles.signedIn(backend, "ada@example.com")
        val id = Bookings.add(backend, "ada@example.com", "CREATED", 3)

        val detail = (getBooking.getBooking(id) as Result.Success).value
        assertEquals(true, detail.isPending)
        assertEquals("Plaça Catalunya", detail.stationName)
        assertEquals(7200L, detail.reservationSeconds)
        assertEquals(Result.Success(Unit), bookingModule.direct.instance<CancelBookingUseCase>().cancelBooking(id))
        assertEquals("CANCELED", backend.bookings.status(id))

        Accounts.confirmedAccount(backend, "bob@example.com", "Secret123")
        val foreign = Bookings.add(backend, "bob@example.com", "CREATED", 5)
        assertEquals(Result.Failure(Adjustment.Unadjusted), getBooking.getBooking(foreign))
    }
}
