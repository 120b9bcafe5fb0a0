package seat.code.galnotec.api.mobilityoptions.model

/**
 * Shortcuts that read through motorcycleApiModel, so callers need not walk the nested location.
 */
val VehicleOptionsWithMotorcycleApiModel.gauge
    get() = motorcycleApiModel.gauge

val VehicleOptionsWithMotorcycleApiModel.latitude
    get() = motorcycleApiModel.location.latitude

val VehicleOptionsWithMotorcycleApiModel.longitude
    get() = motorcycleApiModel.location.longitude

val VehicleOptionsWithMotorcycleApiModel.motorcycleId: String
    get() = motorcycleApiModel.id
