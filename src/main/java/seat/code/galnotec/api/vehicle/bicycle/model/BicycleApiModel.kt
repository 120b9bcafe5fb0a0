/*
 * Bicycle resource under the "bicycles" JSON:API type, adding manufacturer, label, last connection
 * time, energy gauge and range to the shared vehicle fields.
 */
package seat.code.galnotec.api.vehicle.bicycle.model

import java.util.Date
import com.squareup.moshi.Json as ApiField
import moe.banana.jsonapi2.JsonApi as ResourceType
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * Here gauge and range default to -1, whereas the car model defaults both to 0.
 */
@ResourceType(type = "bicycles")
data class BicycleApiModel(
    @ApiField(name = "manufacturer")
    val manufacturer: String = "",
    @ApiField(name = "lastConnectionTime")
    val lastConnectionTime: Date? = null,
    @ApiField(name = "energyGauge")
    val gauge: Int = -1,
    @ApiField(name = "label")
    val label: String? = null,
    @ApiField(name = "range")
    val range: Int = -1
) : VehicleApiModel()
