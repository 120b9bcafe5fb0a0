/*
 * Extension properties that read through the nested motorcycle model, so callers get its id, gauge
 * and location coordinates without reaching into it.
 */
package seat.code.galnotec.api.bookingoptions.model

val BookingOptionsWithMotorcycleApiModel.motorcycleId: String get() = this.motorcycleApiModel.id
val BookingOptionsWithMotorcycleApiModel.gauge get() = motorcycleApiModel.gauge
val BookingOptionsWithMotorcycleApiModel.latitude get() = motorcycleApiModel.location.latitude
val BookingOptionsWithMotorcycleApiModel.longitude get() = motorcycleApiModel.location.longitude
