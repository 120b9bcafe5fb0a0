/*
 * Car resource under the "cars" JSON:API type, adding engine type, seats, battery level, range,
 * gauge and odometer to the shared vehicle fields; numeric fields default to 0 and the engine type
 * to ELECTRIC.
 */
package seat.code.galnotec.api.vehicle.car.model

import java.util.Date
import com.squareup.moshi.Json as ApiField
import moe.banana.jsonapi2.JsonApi as ResourceType
import seat.code.galnotec.api.vehicle.model.VehicleApiModel

/**
 * The JSON key energyGauge fills the property gauge; with this type name, the base class's
 * vehicleType upper-cases it and looks up CARS.
 */
@ResourceType(type = "cars")
data class CarApiModel(
    @ApiField(name = "manufacturer")
    val manufacturer: String = "",
    @ApiField(name = "engineType")
    val engineType: CarEngineTypeApiModel = CarEngineTypeApiModel.ELECTRIC,
    @ApiField(name = "label")
    val label: String? = null,
    @ApiField(name = "numberOfSeats")
    val numberOfSeats: Int = 0,
    @ApiField(name = "batteryLevel")
    val batteryLevel: Int = 0,
    @ApiField(name = "range")
    val range: Int = 0,
    @ApiField(name = "energyGauge")
    val gauge: Int = 0,
    @ApiField(name = "odometer")
    val odometer: Int = 0,
    @ApiField(name = "lastConnectionTime")
    val lastConnectionTime: Date? = null
) : VehicleApiModel()
