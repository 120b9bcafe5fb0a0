/*
 * Converts booking, cost, station and vehicle API models into the app's domain types through
 * extension functions. toBookingModel is the entry point: it maps the status enum and passes each
 * nested object to the helpers below, skipping any that are null. The enum mappings are `when`
 * expressions, so they must be exhaustive, and a new API constant fails compilation here instead
 * of mapping silently. Vehicle conversion is the only path that can throw.
 */
package app.booking.mapper2

import app.booking10.VehicleType
import app.booking2.Booking
import app.booking2.BookingStatus2
import app.booking2.Cost
import app.booking2.PassDiscount
import app.booking2.Station
import app.booking2.Vehicle
import app.booking2.VoucherDiscount
import app.booking2.VoucherType
import app.map2.GeoPoint
import seat.code.galnotec.api.booking.model.BookingCoordinateApiModel
import seat.code.galnotec.api.booking.model.BookingStatusApiModel
import seat.code.galnotec.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.galnotec.api.cost.model.CostApiModel
import seat.code.galnotec.api.cost.model.PassCostApiModel
import seat.code.galnotec.api.cost.model.VoucherCostApiModel
import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.galnotec.api.vehicle.car.model.CarApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel
import seat.code.galnotec.api.vehicle.motorcycle.model.MotorcycleApiModel
import seat.code.galnotec.api.vouchers.model.VoucherTypeApiModel

/**
 * Pass and voucher discounts stay null when the API omits them, and the other fields are copied
 * unchanged.
 */
fun CostApiModel.toCostModel() = Cost(
    activeSeconds = this.durationActiveSeconds,
    pausedSeconds = this.durationPauseSeconds,
    perActiveTime = this.perActiveTime,
    perPausedTime = this.perPausedTime,
    currency = this.currency,
    totalAmount = this.totalAmount,
    passDiscount = this.passCost?.toPassCostModel(),
    voucherDiscount = this.voucherCost?.toVoucherCostModel(),
    redeemedCredits = this.redeemedCredits,
    chargedCashAmount = this.chargedCashAmount,
)


/**
 * Maps each API constant one-to-one. Because this `when` is used as an expression over an enum,
 * every API constant needs a branch.
 */
private fun BookingStatusApiModel.mapBookingStatus() = when (this) {
    BookingStatusApiModel.ACTIVATED -> BookingStatus2.ACTIVATED
    BookingStatusApiModel.PAUSED -> BookingStatus2.PAUSED
    BookingStatusApiModel.CANCELED -> BookingStatus2.CANCELED
    BookingStatusApiModel.EXPIRED -> BookingStatus2.EXPIRED
    BookingStatusApiModel.READY -> BookingStatus2.READY
    BookingStatusApiModel.PREPARATION_STARTED -> BookingStatus2.PREPARATION_STARTED
    BookingStatusApiModel.PREPARATION_FINISHED -> BookingStatus2.PREPARATION_FINISHED
    BookingStatusApiModel.FINISHED -> BookingStatus2.FINISHED
    BookingStatusApiModel.CREATED -> BookingStatus2.CREATED
    BookingStatusApiModel.UNKNOWN -> BookingStatus2.UNKNOWN
}

private fun StationApiModel.StationLocationApiModel.toLocationModel() = GeoPoint(
    latitude = this.latitude,
    longitude = this.longitude
)

private fun StationApiModel.toStationModel() = Station(
    name = this.name,
    location = this.location?.toLocationModel(),
)

/**
 * Picks the vehicle type from the runtime subclass of the API model. Any other subclass throws
 * IllegalStateException through error, and that exception propagates out of toBookingModel.
 */
fun VehicleApiModel.toVehicleModel(): Vehicle {
    return when (this) {
        is CarApiModel -> {
            Vehicle(
                licensePlate = this.licensePlate,
                image = this.image,
                id = this.id,
                label = this.label,
                vehicleType = VehicleType.CAR
            )
        }

        is MotorcycleApiModel -> {
            Vehicle(
                licensePlate = this.licensePlate,
                image = this.image,
                id = this.id,
                label = this.label,
                vehicleType = VehicleType.MOTORCYCLE
            )
        }

        is BicycleApiModel -> {
            // Bicycles get no label: it is always null here, while the other fields come from the
            // model.
            Vehicle(
                licensePlate = this.licensePlate,
                image = this.image,
                id = this.id,
                label = null,
                vehicleType = VehicleType.BICYCLE
            )
        }

        else -> error("Must be a valid Vehicle")
    }
}

/**
 * Booking coordinates use lat/lon field names, unlike station locations, but both become a
 * GeoPoint.
 */
private fun BookingCoordinateApiModel.toCoordinateModel() = GeoPoint(
    latitude = this.lat,
    longitude = this.lon
)

/**
 * hasEditableFields is true only when at least one field is editable, and a null or empty list
 * gives false. For example, two fields with editable false and true give true.
 */
fun BookingWithVehicleStationCostAndFieldsApiModel.toBookingModel() = Booking(
    id = this.id,
    status = this.status.mapBookingStatus(),
    referenceId = this.referenceId,
    passengers = this.passengers,
    activatedOn = this.activatedOn,
    finishedOn = this.finishedOn,
    reservationStart = this.reservationStart,
    reservationEnd = this.reservationEnd,
    tripOrigin = this.tripOrigin?.coord?.toCoordinateModel(),
    tripDestination = this.tripDestination?.coord?.toCoordinateModel(),
    durationSeconds = this.durationSeconds,
    durationPauseSeconds = this.durationPauseSeconds,
    cost = this.costApiModel?.toCostModel(),
    vehicle = this.vehicle?.toVehicleModel(),
    station = this.station?.toStationModel(),
    destinationStation = this.destinationStation?.toStationModel(),
    hasEditableFields = this.fields?.any { it.editable } ?: false,
)


fun PassCostApiModel.toPassCostModel() = PassDiscount(
    passName = this.passName,
    discount = this.discount
)

fun VoucherCostApiModel.toVoucherCostModel() = VoucherDiscount(
    voucherType = this.voucherType.mapVoucherType(),
    discount = this.discount
)

/**
 * Uses the same exhaustive enum mapping as the status conversion, and UNKNOWN maps to UNKNOWN.
 */
private fun VoucherTypeApiModel.mapVoucherType() = when (this) {
    VoucherTypeApiModel.AMOUNT -> VoucherType.AMOUNT
    VoucherTypeApiModel.PERCENT -> VoucherType.PERCENT
    VoucherTypeApiModel.UNKNOWN -> VoucherType.UNKNOWN
}
