/*
 * Extension helpers that resolve a shift's steps, stop stations and vehicle from the resources
 * included in the document the shift was read from.
 */
@file:JvmName("ShiftApiModelKt")

package seat.code.galnotec.api.shift.model

import app.crash.CrashReporter

import java.text.ParseException

import seat.code.galnotec.api.station.model.StopStationApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

// Each lookup searches the included resources; a missing one is reported and then thrown.
fun ShiftApiModel.getSteps(): List<ShiftStepApiModel> = stepsResource.map {
    // Steps come back in the order of the itinerarySteps links, and a single unresolved id aborts
    // the whole list.
    val id = it.id
    document.included.firstOrNull { resource -> resource is ShiftStepApiModel && resource.id == id }
        as ShiftStepApiModel?
        ?: throw NoSuchElementException(
            "Resource " + ShiftStepApiModel::class.simpleName + " with identifier " + id + " not found"
        ).also { error -> CrashReporter().recordException(error) }
}
/**
 * Matches a stop station by id among the included resources, because ShiftApiModel holds no link
 * to stations.
 */
fun ShiftApiModel.getStopStationBy(id: String): StopStationApiModel =
    document.included.firstOrNull { resource -> resource is StopStationApiModel && resource.id == id }
        as StopStationApiModel?
        ?: throw NoSuchElementException(
            "Resource " + StopStationApiModel::class.simpleName + " with identifier " + id + " not found"
        ).also { error -> CrashReporter().recordException(error) }
/**
 * Takes the first included vehicle without checking it against vehicleResource. On a miss it
 * throws ParseException with error offset 0, not NoSuchElementException.
 */
fun ShiftApiModel.getVehicle(): VehicleApiModel =
    document.included.firstOrNull { resource -> resource is VehicleApiModel } as VehicleApiModel?
        ?: throw ParseException(
            "Resource: " + VehicleApiModel::class.simpleName + " not found or not included", 0
        ).also { error -> CrashReporter().recordException(error) }
/**
 * Each of these four accessors repeats the included-resource search, so each can throw just as
 * getVehicle does.
 */
fun ShiftApiModel.getVehicleId() = getVehicle().id
fun ShiftApiModel.getVehicleLicensePlate() = getVehicle().licensePlate
fun ShiftApiModel.getVehicleModel() = getVehicle().model
fun ShiftApiModel.getVehicleType() = getVehicle().vehicleType
