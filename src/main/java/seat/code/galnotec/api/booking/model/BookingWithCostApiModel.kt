/*
 * Carries a booking with its status, its durations in seconds, and an optional cost, trip origin,
 * trip destination and voucher, each of which defaults to null. createdOn is the only required
 * date; the others are nullable.
 */
package seat.code.galnotec.api.booking.model

import java.util.Date

import seat.code.galnotec.api.cost.model.CostApiModel

data class BookingWithCostApiModel(
    val id: String,
    val vehicleId: String,
    val userId: String,
    val referenceId: String,
    val status: BookingStatusApiModel,
    val expirationDate: Date?,
    val createdOn: Date,
    val activatedOn: Date?,
    val finishedOn: Date?,
    val cancelledOn: Date?,
    val durationSeconds: Long,
    val durationPauseSeconds: Long,
    val costApiModel: CostApiModel? = null,
    val tripOrigin: BookingTripCoordinateApiModel? = null,
    val tripDestination: BookingTripCoordinateApiModel? = null,
    val voucher: BookingVoucherApiModel? = null
)
