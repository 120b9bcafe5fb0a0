/*
 * Reads a JSON:API "shifts" resource: status, activated and paused seconds, passenger count, and
 * links to a vehicle and itinerary steps.
 */
package seat.code.galnotec.api.shift.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource as JsonApiResource
import moe.banana.jsonapi2.HasMany as ManyFilter
import moe.banana.jsonapi2.HasOne as Relationship

import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * Every field has a default: status UNKNOWN, counts zero, empty links. The linked records
 * themselves are looked up in the included resources by the ShiftApiModelKt helpers.
 */
@JsonApi(type = "shifts")
data class ShiftApiModel(
    @field:Json(name = "status") val status: ShiftStatusApiModel = ShiftStatusApiModel.UNKNOWN,
    @field:Json(name = "activatedSeconds") val activatedSeconds: Long = 0,
    @field:Json(name = "pausedSeconds") val pausedSeconds: Long = 0,
    @field:Json(name = "passengersOnBoard") val passengersOnBoard: Int = 0,
    @field:Json(name = "vehicle")
    val vehicleResource: Relationship<VehicleApiModel> = Relationship(),
    @field:Json(name = "itinerarySteps")
    val stepsResource: ManyFilter<ShiftStepApiModel> = ManyFilter()
) : JsonApiResource()
