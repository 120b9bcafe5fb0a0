/*
 * Signs a rider in, opens the create-booking route for car-1, and checks both the "Car booked"
 * dialog and the booking the backend recorded for that account.
 */
package seat.code.galnotec.booking

import backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import seat.code.galnotec.AppTestRunner
import seat.code.galnotec.Backend
import seat.code.galnotec.profile.Profiles

/** Book now's route, signed in, makes the booking on the backend and shows the car's confirmation. */
@RunWith(AppTestRunner::class)
class CreateBookingTest {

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

    @Test
    fun bookNowBooksTheCar() {
        Profiles.signedIn(backend, "ada@example.com")

        val screen = Bookings.openCreateBooking("vehicleId=car-1&vehicleType=CAR")

        // Only the dialog title is checked; the subtitle is ignored.
        assertEquals("Car booked", Bookings.dialogTexts(screen).first)
        val account = checkNotNull(backend.accounts.account("ada@example.com"))
        // The account holds exactly one booking, and it is for car-1.
        assertEquals(listOf("car-1"), backend.createdBookings.of(account.id).map { it.vehicleId })
    }
}
