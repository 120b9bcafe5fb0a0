package seat.code.galnotec.api.mobilityoptions.model

import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel

/**
 * Prices stay nullable, mirroring the nullable cost in VehicleOptionsApiModel.
 */
data class VehicleOptionsWithMotorcycleApiModel(
    val id: String,
    val fromLatitude: Double,
    val fromLongitude: Double,
    val activePrice: Double?,
    val pausePrice: Double?,
    val motorcycleApiModel: MotorcycleApiModel
)
