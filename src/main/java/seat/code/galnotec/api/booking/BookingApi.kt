/*
 * Declares the booking operations as plain blocking calls that hand back their result directly:
 * reads of one booking, the current booking or a page of bookings, an availability check,
 * creation, editing, the lifecycle commands and a parking-image upload. The reads differ mainly in
 * which related data comes back with the booking.
 */
package seat.code.galnotec.api.booking

import java.io.File
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingWithCostApiModel
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.galnotec.api.booking.model.CreateBookingApiModel
import seat.code.galnotec.api.booking.model.CreateAlvaLinBookingApiModel
import seat.code.galnotec.api.booking.model.UpdateBookingApiModel
import seat.code.galnotec.api.booking.model.mapper.GetBookingsApiParams

interface BookingApi {

    fun getBooking(bookingId: String): BookingApiModel
    fun getBookings(params: GetBookingsApiParams): List<BookingApiModel>
    fun getCurrentBooking(): BookingApiModel
    fun getBookingWithStation(bookingId: String): BookingApiModel
    fun getBookingWithStationsAndVehicle(bookingId: String): BookingApiModel
    fun getCurrentBookingWithVehicle(): BookingApiModel
    fun getCurrentWithTariff(): BookingApiModel
    /**
     * Among the reads by id, only this one, getBookingWithCost and
     * getBookingWithVehicleStationCostAndFields return dedicated types; the rest return
     * BookingApiModel whatever was included.
     */
    fun getBookingWithVehicle(bookingId: String): BookingWithVehicleApiModel
    fun getBookingWithCost(bookingId: String): BookingWithCostApiModel
    fun getBookingWithFields(bookingId: String): BookingApiModel
    fun getBookingWithVehicleStationCostAndFields(bookingId: String): BookingWithVehicleStationCostAndFieldsApiModel

    fun checkAvailability(
        reservationStart: Long,
        reservationEnd: Long,
        stationId: String
    )

    fun createBooking(apiModel: CreateBookingApiModel)
    fun createAlvaLinBooking(apiModel: CreateAlvaLinBookingApiModel)
    fun update(bookingId: String, updateBookingApiModel: UpdateBookingApiModel)
    /**
     * Only finish returns a value; its null defaults pass to overriding implementations, which
     * Kotlin does not let redeclare them.
     */
    fun activate(bookingId: String)
    fun cancel(bookingId: String)
    fun pause(bookingId: String)
    fun resume(bookingId: String)

    // Returns the HTTP status code of the finish command.
    fun finish(bookingId: String, voucherCode: String? = null, passPurchaseOrderId: String? = null): Int
    fun postParkingImage(bookingId: String, parkingImage: File)
}
