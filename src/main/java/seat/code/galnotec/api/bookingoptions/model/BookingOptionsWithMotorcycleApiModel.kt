/*
 * Holds one booking option with its start coordinates, active and pause prices, and the included
 * motorcycle resource.
 */
package seat.code.galnotec.api.bookingoptions.model

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

data class BookingOptionsWithMotorcycleApiModel(
    val id: String,
    val fromLatitude: Double,
    val fromLongitude: Double,
    val activePrice: Double,
    val pausePrice: Double,
    val motorcycleApiModel: MotorcycleApiModel
)
