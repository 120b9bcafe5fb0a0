/*
 * Common base for station resources, holding the shared name, image URL, address, optional details
 * and optional location. Subclasses supply the JSON:API type annotation, and StationType maps type
 * strings back to an enum value.
 */
package seat.code.galnotec.api.station.model

import com.squareup.moshi.Json

import moe.banana.jsonapi2.Resource as JsonApiResource

abstract class StationApiModel(
    @field:Json(name = "name")
    val name: String = "",
    @field:Json(name = "imageURL")
    val imageUrl: String = "",
    @field:Json(name = "address")
    val address: String = "",
    @field:Json(name = "moreDetails")
    val additionalDetails: String? = null,
    @field:Json(name = "location")
    val location: StationLocationApiModel? = null
) : JsonApiResource() {

    /**
     * Null when no location object was given; otherwise the nested latitude, which is 0.0 if that
     * key was absent.
     */
    val latitude: Double?
        get() = this.location?.latitude

    val longitude: Double?
        get() = this.location?.longitude

    data class StationLocationApiModel(
        @field:Json(name = "latitude")
        val latitude: Double = 0.0,
        @field:Json(name = "longitude")
        val longitude: Double = 0.0
    )

    /**
     * Each jsonType equals the JSON:API type annotated on the matching vehicle station subclass.
     */
    enum class StationType(val jsonType: String) {
        CAR("car-stations"),
        MOTORCYCLE("motorcycle-stations"),
        BICYCLE("bicycle-stations"),
        UNKNOWN("");
    }

    companion object {
        // Maps a JSON:API resource type to its station type, UNKNOWN when none matches
        fun getStationType(jsonApiType: String): StationType {
            // Scans in declaration order, so car-stations gives CAR, while stop-stations matches
            // no entry and gives UNKNOWN.
            return StationType.values().firstOrNull { stationType ->
                stationType.jsonType == jsonApiType
            } ?: StationType.UNKNOWN
        }
    }
}
