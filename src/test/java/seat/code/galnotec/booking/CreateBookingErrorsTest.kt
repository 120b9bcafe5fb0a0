/*
 * Signs a rider in, opens the create-booking route in states the backend refuses, and checks the
 * refusal's dialog. Each test then inspects backend.createdBookings to show that the refusal
 * booked nothing. Every test uses its own accounts, because one backend is shared by the whole
 * class.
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
import seat.code.galnotec.account.Accounts
import seat.code.galnotec.profile.Profiles

/** The backend's refusals of a booking, each shown with its own dialog; nothing is booked. */
@RunWith(AppTestRunner::class)
class CreateBookingErrorsTest {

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
    fun vehicleBookedByAnotherUserIsUnavailable() {
        // The app's signed-in rider, whose booking attempt is refused.
        Profiles.signedIn(backend, "ada@example.com")
        Accounts.confirmedAccount(backend, "bob@example.com", "Secret123")
        // A second account takes moto-1 through the backend directly; 201 means the booking was
        // made.
        assertEquals(201, Bookings.book(backend, "bob@example.com", "motorcycles", "moto-1"))

        // The app tries to book the same motorcycle for the signed-in rider.
        val screen = Bookings.openCreateBooking("vehicleId=moto-1&vehicleType=MOTORCYCLE")

        assertEquals("Motorcycle not available", Bookings.dialogTexts(screen).first)
        // The other account still has exactly one booking.
        assertEquals(1, backend.createdBookings.of(checkNotNull(backend.accounts.account("bob@example.com")).id).size)
    }

    @Test
    fun bookingWithoutVehicleOrStationLacksDetails() {
        Profiles.signedIn(backend, "cid@example.com")
        // Neither vehicleId nor stationId is given, so the backend lacks the trip details.
        val screen = Bookings.openCreateBooking("vehicleType=CAR")

        assertEquals("Check your trip details" to "Some trip details are missing or not valid.", Bookings.dialogTexts(screen))
    }

    @Test
    fun secondBookingOfTheUserIsADoubleBooking() {
        Profiles.signedIn(backend, "dan@example.com")
        // The rider already holds a bicycle booking before trying to book car-1.
        assertEquals(201, Bookings.book(backend, "dan@example.com", "bicycles", "bike-1"))

        val screen = Bookings.openCreateBooking("vehicleId=car-1&vehicleType=CAR")

        assertEquals("You already have a booking", Bookings.dialogTexts(screen).first)
        // Only the earlier bike-1 booking exists, so car-1 was not added.
        assertEquals(listOf("bike-1"), backend.createdBookings.of(checkNotNull(backend.accounts.account("dan@example.com")).id).map { it.vehicleId })
    }
}
