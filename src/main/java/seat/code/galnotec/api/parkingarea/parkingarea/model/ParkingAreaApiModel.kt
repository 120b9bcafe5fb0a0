/*
 * Maps one JSON:API resource of type parking-areas to its name, status and GeoJSON text. Any
 * missing attribute falls back to its default.
 */
package seat.code.galnotec.api.parkingarea.parkingarea.model

import com.squareup.moshi.Json
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "parking-areas")
data class ParkingAreaApiModel(

    @field:Json(name = "name")
    val name: String = "",

    @field:Json(name = "status")
    val status: String = "",

    @field:Json(name = "geojson")
    val geoJson: String = "",

    ) : Resource()
