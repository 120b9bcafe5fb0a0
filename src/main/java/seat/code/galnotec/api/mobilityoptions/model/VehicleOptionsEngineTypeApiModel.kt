/*
 * Lists the engine types in a vehicle option. Moshi maps the wire strings through their names, so
 * "no-engine" becomes NO_ENGINE.
 */
package seat.code.galnotec.api.mobilityoptions.model

import com.squareup.moshi.Json as JsonApiField

enum class VehicleOptionsEngineTypeApiModel {
    @JsonApiField(name = "Electric")
    ELECTRIC,
    @JsonApiField(name = "Combustion")
    COMBUSTION,
    @JsonApiField(name = "Hybrid")
    HYBRID,
    @JsonApiField(name = "no-engine")
    NO_ENGINE
}
