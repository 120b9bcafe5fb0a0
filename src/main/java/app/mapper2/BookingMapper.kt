package app.mapper2

import app.booking10.VehicleType
import app.jsonapi.JsonApiResource
import app.jsonapi.Relationship
import app.state3.BookingId
import app.state3.BookingSearchParams
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.api.hasOne

/**
 * The when is exhaustive over VehicleType, so adding a vehicle type will not compile until it is
 * given a relationship type here.
 */
private fun BookingSearchParams.toRelationship(): Relationship<JsonApiResource> {
    return when (vehicleType) {
        VehicleType.MOTORCYCLE -> hasOne("motorcycles", vehicleId)
        VehicleType.CAR -> hasOne("cars", vehicleId)
        VehicleType.BICYCLE -> hasOne("bicycles", vehicleId)
    }
}

/**
 * The bookable type is the enum constant name, such as "CAR", while the relationship uses the
 * lowercase plural resource type.
 */
fun BookingSearchParams.toBookingModel() = CreateBookingApiModel(
    bookableType = vehicleTypeName(),
    bookable = toRelationship(),
)

private fun BookingSearchParams.vehicleTypeName() = vehicleType.name

/**
 * Only the id of the API model is kept.
 */
fun BookingApiModel.toBookingId() = BookingId(id = id)
