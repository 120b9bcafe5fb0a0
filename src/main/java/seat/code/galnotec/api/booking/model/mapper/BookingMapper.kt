/*
 * Extension functions build three richer booking models from a BookingApiModel by copying its
 * fields and pulling related resources out of its document's included list. The cost is looked up
 * only when the booking's cost field is set. The vehicle is always required by the vehicle mapper,
 * but the full mapper looks for it only when vehicleResource is set. When a needed resource cannot
 * be found, a ParseException is recorded with CrashReporter and then thrown.
 */
package seat.code.galnotec.api.booking.model.mapper

import app.crash.CrashReporter
import java.text.ParseException
import seat.code.galnotec.api.booking.model.BookingApiModel
import seat.code.galnotec.api.booking.model.BookingWithCostApiModel
import seat.code.galnotec.api.booking.model.BookingWithVehicleApiModel
import seat.code.galnotec.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.galnotec.api.booking.model.getDestinationStation
import seat.code.galnotec.api.booking.model.getFields
import seat.code.galnotec.api.booking.model.getStation
import seat.code.galnotec.api.cost.model.CostApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * A booking with no cost yields a null cost without searching. If the cost is set but the included
 * list holds, say, only a vehicle, the search finds nothing and the mapper throws.
 */
fun BookingApiModel.mapToBookingWithCost(): BookingWithCostApiModel {
    return with(this) {
        val vehicleIdValue = vehicleId ?: ""
        val cost = if (this.cost != null) {
            // a null entry in the included resources also ends the search
            document.included.firstOrNull { it is CostApiModel? } as CostApiModel?
                ?: throw ParseException("Resource: ${CostApiModel::class.simpleName} not found or not included", 0).apply {
                    // apply runs the recording and then returns the same exception, so the report
                    // is sent before the throw.
                    CrashReporter().recordException(this)
                }
        } else null
        // Arguments are positional here, so their order must match the constructor's parameters.
        BookingWithCostApiModel(id, vehicleIdValue,
            userId,
            referenceId,
            status,
            expirationDate,
            createdOn,
            activatedOn,
            finishedOn,
            cancelledOn,
            durationSeconds,
            durationPauseSeconds,
            cost,
            tripOrigin,
            tripDestination,
            voucher)
    }
}

fun BookingApiModel.mapToBookingWithVehicle(): BookingWithVehicleApiModel {
    return with(this) {
        // filterIsInstance skips nulls and other resource types, so the first vehicle anywhere in
        // the list is used. An empty list throws.
        val vehicle = document.included.filterIsInstance<VehicleApiModel>().firstOrNull() ?: throw ParseException(
            "Resource: ${VehicleApiModel::class.simpleName} not found or not included",
            0
        ).apply {
            CrashReporter().recordException(this)
        }
        // The dates are passed positionally, in the order shown: finished, cancelled, then
        // activated.
        BookingWithVehicleApiModel(id,
            userId,
            referenceId,
            status,
            expirationDate,
            createdOn,
            finishedOn,
            cancelledOn,
            activatedOn,
            vehicle)
    }
}

fun BookingApiModel.mapToBookingWithVehicleStationCostAndFields(): BookingWithVehicleStationCostAndFieldsApiModel {
    // a null entry in the included resources also ends the search
    val cost = if (this.cost != null) {
        document.included.firstOrNull { it is CostApiModel? } as CostApiModel?
            ?: throw ParseException("Resource: ${CostApiModel::class.simpleName} not found or not included", 0).apply {
                CrashReporter().recordException(this)
            }
    } else null

    // The vehicle is looked up only when vehicleResource is non-null; otherwise it stays null and
    // nothing is thrown.
    val vehicle = if (vehicleResource != null) {
        document.included.firstOrNull { it is VehicleApiModel? } as VehicleApiModel?
            ?: throw ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0).apply {
                CrashReporter().recordException(this)
            }
    } else null

    // The stations and fields come from helper extensions on this same booking rather than from
    // the searches above.
    val startStation = this.getStation()
    val destinationStation = this.getDestinationStation()

    val fields = this.getFields()

    // Named arguments let this call list fields in any order without mixing up the many same-typed
    // dates.
    return BookingWithVehicleStationCostAndFieldsApiModel(
        id = id,
        userId = userId,
        referenceId = referenceId,
        status = status,
        expirationDate = expirationDate,
        createdOn = createdOn,
        activatedOn = activatedOn,
        finishedOn = finishedOn,
        cancelledOn = cancelledOn,
        reservationStart = reservationStart,
        reservationEnd = reservationEnd,
        durationSeconds = durationSeconds,
        durationPauseSeconds = durationPauseSeconds,
        costApiModel = cost,
        tripOrigin = tripOrigin,
        tripDestination = tripDestination,
        vehicle = vehicle,
        station = startStation,
        destinationStation = destinationStation,
        passengers = passengers,
        fields = fields
    )
}
