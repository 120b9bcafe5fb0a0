/*
 * Turns JSON:API mobility-option resources into app models. mapToSupportedMobilityOptions sends
 * each resource through a type dispatch to a per-type summary mapper and drops any type it does
 * not handle. The two station mappers build richer models instead. They pull StationApiModel,
 * BicycleApiModel or VehicleApiModel resources from the response document's included list. When no
 * StationApiModel is included, they report a ParseException and then throw it.
 */
package seat.code.galnotec.api.mobilityoptions.mapper

import app.crash.CrashReporter
import java.text.ParseException
import moe.banana.jsonapi2.Resource as JsonApiResource
import seat.code.galnotec.api.mobilityoptions.model.MobilityOptionsSupportedApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsWithBicyclesApiModel
import seat.code.galnotec.api.mobilityoptions.model.StationOptionsWithVehiclesApiModel
import seat.code.galnotec.api.mobilityoptions.model.StopOptionsApiModel
import seat.code.galnotec.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.galnotec.api.station.model.StationApiModel
import seat.code.galnotec.api.vehicle.bicycle.model.BicycleApiModel
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * Dispatches on the runtime type. Inside each branch, the smart cast makes map() resolve to the
 * narrower private overload below, so this function is not called again. Any other resource type
 * yields null, and the caller drops it.
 */
private fun JsonApiResource.map(): MobilityOptionsSupportedApiModel? = when (this) {
    is VehicleOptionsApiModel -> map()
    is StationOptionsApiModel -> map()
    is StopOptionsApiModel -> map()
    else -> null
}

fun StationOptionsApiModel.mapToStationWithBicycles(): StationOptionsWithBicyclesApiModel {
    val id = id
    val fromLatitude = getFromLatitude()
    val fromLongitude = getFromLongitude()
    val capacity = getCapacity()
    val occupancy = getOccupancy()
    // Takes the first StationApiModel in the document's included list, whatever resource it
    // relates to. The lookup is repeated for each field, so both values come from that same first
    // entry. The also block records the exception with a new CrashReporter before the throw, so a
    // missing station is reported once and ends the mapping.
    val name = (document.included.filterIsInstance<StationApiModel>().firstOrNull()
        ?: throw ParseException("Resource: ${StationApiModel::class.simpleName} not found or not included", 0).also {
            CrashReporter().recordException(it)
        }).name
    val imageUrl = (document.included.filterIsInstance<StationApiModel>().firstOrNull()
        ?: throw ParseException("Resource: ${StationApiModel::class.simpleName} not found or not included", 0).also {
            CrashReporter().recordException(it)
        }).imageUrl

    // Every included bicycle is attached. With no bicycles included, this gives an empty list
    // rather than an error.
    val bicycles = document.included.filterIsInstance<BicycleApiModel>()

    return StationOptionsWithBicyclesApiModel(
        id = id,
        latitude = fromLatitude,
        longitude = fromLongitude,
        capacity = capacity,
        occupancy = occupancy,
        name = name,
        imageUrl = imageUrl,
        bicycles = bicycles
    )
}

/**
 * Follows the bicycle variant, adding station type, address and additional details from the same
 * first included station, with vehicles in place of bicycles.
 */
fun StationOptionsApiModel.mapToStationWithVehicles(): StationOptionsWithVehiclesApiModel {
    val id = id
    val stationType = getStationType()
    val fromLatitude = getFromLatitude()
    val fromLongitude = getFromLongitude()
    val capacity = getCapacity()
    val occupancy = getOccupancy()
    val name = (document.included.filterIsInstance<StationApiModel>().firstOrNull()
        ?: throw ParseException("Resource: ${StationApiModel::class.simpleName} not found or not included", 0).also {
            CrashReporter().recordException(it)
        }).name
    val imageUrl =
        (document.included.filterIsInstance<StationApiModel>().firstOrNull()
            ?: throw ParseException(
                "Resource: ${StationApiModel::class.simpleName} not found or not included",
                0
            ).also {
                CrashReporter().recordException(it)
            }).imageUrl
    val address = (document.included.filterIsInstance<StationApiModel>().firstOrNull()
        ?: throw ParseException("Resource: ${StationApiModel::class.simpleName} not found or not included", 0).also {
            CrashReporter().recordException(it)
        }).address
    val additionalDetails =
        (document.included.filterIsInstance<StationApiModel>().firstOrNull()
            ?: throw ParseException(
                "Resource: ${StationApiModel::class.simpleName} not found or not included",
                0
            ).also {
                CrashReporter().recordException(it)
            }).additionalDetails

    // filterIsInstance also keeps subtypes of VehicleApiModel.
    val vehicles = document.included.filterIsInstance<VehicleApiModel>()

    return StationOptionsWithVehiclesApiModel(
        id = id,
        stationType = stationType,
        latitude = fromLatitude,
        longitude = fromLongitude,
        capacity = capacity,
        occupancy = occupancy,
        name = name,
        imageUrl = imageUrl,
        address = address,
        additionalDetails = additionalDetails,
        vehicles = vehicles
    )
}

/**
 * Keeps input order and skips unsupported resources. For example, a vehicle option, an unrelated
 * resource and a stop option give a list of two items.
 */
fun List<JsonApiResource>.mapToSupportedMobilityOptions(): List<MobilityOptionsSupportedApiModel> =
    mapNotNull { it.map() }

private fun VehicleOptionsApiModel.map() =
    MobilityOptionsSupportedApiModel.VehicleOption(
        id = id,
        lat = getFromLatitude(),
        lon = getFromLongitude(),
        vehicleId = getVehicleId(),
        energyGauge = getEnergyGaugeOrZero(),
        engineType = engineType,
        vehicleType = getVehicleType()
    )

/**
 * Only the option's own fields are used here, so no included station data is needed and nothing
 * can throw for a missing station.
 */
private fun StationOptionsApiModel.map() =
    MobilityOptionsSupportedApiModel.StationOption(
        id = id,
        type = getStationType(),
        lat = getFromLatitude(),
        lon = getFromLongitude(),
        occupancy = getOccupancy(),
        capacity = getCapacity()
    )

private fun StopOptionsApiModel.map() =
    MobilityOptionsSupportedApiModel.StopOption(
        id = id,
        lat = getFromLatitude(),
        lon = getFromLongitude(),
        name = name
    )
