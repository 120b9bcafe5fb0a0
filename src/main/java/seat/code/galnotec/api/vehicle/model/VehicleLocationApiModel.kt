/*
 * Latitude and longitude pair, both defaulting to 0.0 when omitted.
 */
package seat.code.galnotec.api.vehicle.model

import com.squareup.moshi.Json as ApiField

data class VehicleLocationApiModel(
    @ApiField(name = "latitude")
    val latitude: Double = 0.0,
    @ApiField(name = "longitude")
    val longitude: Double = 0.0
)
