/*
 * Holds one booking as an immutable value: its identifiers, status, creation date, optional
 * lifecycle and reservation dates, durations in seconds, and the related cost, trip points,
 * vehicle, stations, passengers and fields.
 */
package seat.code.galnotec.api.booking.model

import java.util.Date

import seat.code.galnotec.api.cost.model.CostApiModel
import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * Only cost, trip origin and destination, vehicle and fields default to null; station,
 * destinationStation and passengers are nullable but must still be passed explicitly.
 */
data class BookingWithVehicleStationCostAndFieldsApiModel(
    val id: String,
    val userId: String,
    val referenceId: String,
    val status: BookingStatusApiModel,
    val expirationDate: Date?,
    val createdOn: Date,
    val activatedOn: Date?,
    val finishedOn: Date?,
    val cancelledOn: Date?,
    val reservationStart: Date?,
    val reservationEnd: Date?,
    val durationSeconds: Long,
    val durationPauseSeconds: Long,
    val costApiModel: CostApiModel? = null,
    val tripOrigin: BookingTripCoordinateApiModel? = null,
    val tripDestination: BookingTripCoordinateApiModel? = null,
    val vehicle: VehicleApiModel? = null,
    val station: StationApiModel?,
    val destinationStation: StationApiModel?,
    val passengers: Int?,
    val fields: List<FieldApiModel>? = null,
)
