package seat.code.galnotec.api.bookingoptions.model

import seat.code.galnotec.api.vehicle.car.model.CarApiModel

/**
 * Holds a booking option's id and pickup coordinate together with the full car model it refers to.
 */
data class BookingOptionsWithCarApiModel(
    val id: String,
    val fromLatitude: Double,
    val fromLongitude: Double,
    val carApiModel: CarApiModel
)
