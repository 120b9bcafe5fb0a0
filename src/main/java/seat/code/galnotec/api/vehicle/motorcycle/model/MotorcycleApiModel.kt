/*
 * Describes a motorcycle as a JSON:API resource of type "motorcycles" that extends
 * VehicleApiModel. Moshi reads and writes each attribute under the name given in its Json
 * annotation.
 */
package seat.code.galnotec.api.vehicle.motorcycle.model

import java.util.Date
import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi as Type
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

@Type(type = "motorcycles")
data class MotorcycleApiModel(
    @field:Json(name = "manufacturer") val manufacturer: String = "",
    @field:Json(name = "engine") val engine: MotorcycleEngineTypeApiModel = MotorcycleEngineTypeApiModel.Electric,
    @field:Json(name = "label") val label: String? = null,
    @field:Json(name = "numberOfHelmets") val numberOfHelmets: Int = 0,
    @field:Json(name = "energyGauge") val gauge: Int = 0,
    @field:Json(name = "range") val range: Int = 0,
    @field:Json(name = "odometer") val odometer: Int = 0,
    @field:Json(name = "co2") val co2: Int = 0,
    @field:Json(name = "colour") val color: MotorcycleColorApiModel = MotorcycleColorApiModel.RED,
    @field:Json(name = "lastConnectionTime") val lastConnectionTime: Date? = null,
    @field:Json(name = "chargingBattery") val chargingBattery: Boolean = false,
    @field:Json(name = "batteryOut") val batteryOut: Boolean = false
) : VehicleApiModel()
