/*
 * Engine types, each mapped to the capitalised name used in JSON.
 */
package seat.code.galnotec.api.vehicle.car.model

import com.squareup.moshi.Json as ApiField

enum class CarEngineTypeApiModel {
    @ApiField(name = "Electric")
    ELECTRIC,
    @ApiField(name = "Combustion")
    COMBUSTION,
    @ApiField(name = "Hybrid")
    HYBRID,
}
