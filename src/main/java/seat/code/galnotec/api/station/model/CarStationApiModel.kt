/*
 * Vehicle station registered under the JSON:API type car-stations, adding no fields.
 */
package seat.code.galnotec.api.station.model

import moe.banana.jsonapi2.JsonApi as JsonApiType

@JsonApiType(type = "car-stations")
class CarStationApiModel : VehicleStationApiModel()
