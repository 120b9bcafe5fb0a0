/*
 * Pairs a booking's status and dates with its full, non-null vehicle; createdOn is the only
 * required date.
 */
package seat.code.galnotec.api.booking.model

import java.util.Date

import seat.code.galnotec.api.vehicle.model.VehicleApiModel

class BookingWithVehicleApiModel(
    val id: String,
    val userId: String,
    val referenceId: String,
    val status: BookingStatusApiModel,
    val expirationDate: Date?,
    val createdOn: Date,
    val finishedOn: Date?,
    val cancelledOn: Date?,
    val activatedOn: Date?,
    val vehicle: VehicleApiModel
)
