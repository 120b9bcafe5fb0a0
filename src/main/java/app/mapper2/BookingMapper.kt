/*
 * Converts booking search parameters into the API model used to create a booking, and a returned
 * booking API model into a booking id. The create model carries the vehicle type's enum name as
 * its mode and a one-to-one relationship to the chosen vehicle.
 */
package app.mapper2

import app.booking10.VehicleType
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasOne as Relationship
import app.state3.BookingId
import app.state3.BookingSearchParams
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.CreateBookingApiModel
import seat.code.galnotec.api.hasOne

/**
 * The when has no else branch, so it must cover each VehicleType; each case pairs its own resource
 * type string with the same vehicle id.
 */
private fun BookingSearchParams.toRelationship(): Relationship<JsonApiResource> {
    return when (vehicleType) {
        VehicleType.MOTORCYCLE -> hasOne("motorcycles", vehicleId)
        VehicleType.CAR -> hasOne("cars", vehicleId)
        VehicleType.BICYCLE -> hasOne("bicycles", vehicleId)
    }
}

fun BookingSearchParams.toBookingModel() = CreateBookingApiModel(
    mode = vehicleTypeName(),
    vehicle = toRelationship(),
)

/**
 * Uses the enum constant name as is, e.g. CAR gives the mode string "CAR".
 */
private fun BookingSearchParams.vehicleTypeName() = vehicleType.name

fun BookingApiModel.toBookingId() = BookingId(id = id)
